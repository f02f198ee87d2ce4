/*
 * Drives the match screen under Robolectric through the app's own screens, with AppHost starting
 * the main tab, following started intents and answering page requests. The helpers chain into each
 * test. open waits for the next started intent and builds the activity from it, and dialog waits
 * for an alert with a given message. login answers such a prompt by running the login screen while
 * the calling screen is paused and stopped. checkMatch holds the checks shared by every opener,
 * and the error test flips the shadow ConnectivityManager and the server's answers between
 * retries, so its steps must run in the order written.
 */
package com.cc5.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The match screen from its four openers, votes and chat with faces, and their error dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MatchScreenTest {

	/**
	 * Adapter positions count the header views first, so i is offset by getHeaderViewsCount; with
	 * one header, row 0 is adapter position 1.
	 */
	static View row(ListView list, int i) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	static List<String> texts(View v) {
		List<String> t = new ArrayList<>();
		AppHost.texts(v, t);
		return t;
	}

	static int resId(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	static <T extends Activity> ActivityController<T> open(Class<T> cls) {
		Intent[] i = new Intent[1];
		// The intent is kept in a one-slot array because the lambda can only capture effectively
		// final locals; polling stops on the first started intent or after 10000 ms.
		AppHost.idleUntil(() -> (i[0] = AppHost.nextStarted()) != null, 10000);
		assertEquals(cls.getName(), i[0].getComponent().getClassName());
		// setup runs create, start, resume and visible, so the activity has built its views before
		// the caller touches them.
		return Robolectric.buildActivity(cls, i[0]).setup();
	}

	static AlertDialog dialog(String message) {
		// Matches on the exact message of the latest showing dialog, so an older dialog still on
		// screen with a different message is not taken.
		AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 20000);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void login(ActivityController<?> screen, String prompt) {
		dialog(prompt).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ActivityController<LoginActivity> lc = open(LoginActivity.class);
		// Pausing and stopping the caller mirrors the system covering it with the login screen;
		// restart and resume below then bring it back after the login.
		screen.pause().stop();
		LoginActivity login = lc.get();
		assertEquals("loginandclose", login.closeMode);
		((EditText) login.findViewById(R.id.editText_msg)).setText("老球迷");
		((EditText) login.findViewById(R.id.EditText01)).setText("12 34&56");
		login.loginButton.performClick();
		// Waits until the login screen finishes itself, which is what the asserted closeMode
		// "loginandclose" is expected to lead to.
		AppHost.idleUntil(login::isFinishing, 20000);
		screen.restart().resume();
	}

	static MatchActivity fromLiveList(MainTabActivity main) {
		((MatchViewHolder2) row(((TodayActivity) main.getCurrentActivity()).listView, 0).getTag()).titleLayout.performClick();
		return AppHost.follow(MatchActivity.class);
	}

	/**
	 * Header texts, league colour, the default team logo and the first page are checked before the
	 * label click. After it, the label must take the selected background while the other of
	 * teamLabel and analysisLabel keeps the unselected one.
	 */
	static void checkMatch(MatchActivity m, List<String> header, String color, String page, TextView label, String labelUrl) throws Exception {
		assertEquals(header, texts(m.findViewById(R.id.LinearLayout100)));
		assertEquals(Color.parseColor(color), ((TextView) m.findViewById(R.id.textView_league)).getCurrentTextColor());
		assertEquals(R.drawable.teamlogo, resId(((ImageView) m.findViewById(R.id.imageView_team1)).getDrawable()));
		assertEquals(page, shadowOf(m.webView).getLastLoadedUrl());
		// The first page's content must name the home team and the label's page the away team, so
		// both loads are checked against served content, not just URLs.
		assertTrue(AppHost.server(page).contains(m.team1Name));
		label.performClick();
		assertEquals(R.drawable.selectbg1, resId(label.getBackground()));
		assertEquals(R.drawable.selectbg0, resId(m.teamLabel == label ? m.analysisLabel.getBackground() : m.teamLabel.getBackground()));
		assertEquals(labelUrl, shadowOf(m.webView).getLastLoadedUrl());
		assertTrue(AppHost.server(labelUrl).contains(m.team2Name));
	}

	/** Live list, odds list, results and fixtures: header, colour, default logo, first page, one label each; links, errors, back. */
	@Test
	public void matchScreenFromEachOpener() throws Exception {
		MainTabActivity main = AppHost.start();
		MatchActivity m = fromLiveList(main);
		checkMatch(m, Arrays.asList("主", "阿森纳", "1", "英超", "19:30", "上半场", "1", "-", "0", "(1-0)", "客", "切尔西", "2"), "#CC3300",
				"http://www.livescore.example/goal2014/101/app2405101.htm", m.teamLabel, "http://www.scoresite.example/goal2014/101/app2405101.htm");
		// A link followed inside the page is loaded in the same WebView, so it becomes the last
		// loaded URL.
		shadowOf(m.webView).getWebViewClient().shouldOverrideUrlLoading(m.webView, "http://3.scoresite.example/url/a.aspx?id=2405101");
		assertEquals("http://3.scoresite.example/url/a.aspx?id=2405101", shadowOf(m.webView).getLastLoadedUrl());
		// A host lookup failure replaces the page with local error data instead of a URL.
		shadowOf(m.webView).getWebViewClient().onReceivedError(m.webView, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", "http://nowhere.example/");
		assertEquals("未找到的网页", shadowOf(m.webView).getLastLoadData().data);
		m.backButton.performClick();
		assertTrue(m.isFinishing());

		main.findViewById(R.id.LinearLayout03).performClick();
		OddsActivity odds = (OddsActivity) AppHost.hostTab(main);
		AppHost.idleUntil(() -> odds.matchCount > 0, 20000);
		row(odds.listView, 0).performClick();
		m = AppHost.follow(MatchActivity.class);
		// Opened from the odds list, the kick-off cell carries today's date before the time,
		// unlike the live list.
		checkMatch(m, Arrays.asList("主", "阿森纳", "1", "英超", LocalDate.now() + " 19:30", "上半场", "1", "-", "0", "(1-0)", "客", "切尔西", "2"), "#CC3300",
				"http://www.livescore.example/goal2014/101/app2405101.htm", m.oddsLabel, "http://3.scoresite.example/url/o.aspx?id=2405101");

		main.findViewById(R.id.LinearLayout05).performClick();
		ListView more = (ListView) AppHost.hostTab(main).findViewById(R.id.listView1);
		more.getAdapter().getView(0, null, more).performClick();
		ResultActivity results = AppHost.follow(ResultActivity.class);
		AppHost.idleUntil(() -> results.listView.getAdapter() != null, 20000);
		((MatchViewHolder) row(results.listView, 0).getTag()).rowLayout.performClick();
		m = AppHost.follow(MatchActivity.class);
		checkMatch(m, Arrays.asList("主", "利物浦", "1", "英超", "20:00", "完场", "2", "-", "1", "(1-0)", "客", "阿森纳", "2"), "#CC3300",
				"http://www.livescore.example/goal2014/1/app2405001.htm", m.analysisLabel, "http://3.scoresite.example/url/a.aspx?id=2405001");

		more.getAdapter().getView(1, null, more).performClick();
		WeekActivity week = AppHost.follow(WeekActivity.class);
		AppHost.idleUntil(() -> week.matchCount > 0, 20000);
		((MatchViewHolder3) row(week.listView, 0).getTag()).itemLayout.performClick();
		m = AppHost.follow(MatchActivity.class);
		// A fixture not yet started has no score or half-time cells, so the header has eight texts
		// with "vs" in place of the score.
		checkMatch(m, Arrays.asList("主", "切尔西", "英超", "19:30", "未开赛", "vs", "客", "曼彻斯特城"), "#CC3300",
				"http://www.livescore.example/goal2014/201/app2405201.htm", m.commentLabel, "http://www.scoresite.example/goal2014/201/app2405201.htm?c=1");
	}

	/**
	 * Collects the handicap text and then the five vote counts, in that order, for comparison as
	 * one list.
	 */
	static List<String> votes(VoteActivity v) {
		List<String> t = new ArrayList<>();
		for (int id : new int[] {R.id.textView_odds1, R.id.textView_voten1, R.id.textView_voten2, R.id.textView_voten3, R.id.textView_voten4, R.id.textView_voten5})
			t.add(((TextView) v.findViewById(id)).getText().toString());
		return t;
	}

	/** Counts and bars on open; a vote asks to log in, then counts once; the chat button switches. */
	@Test
	public void voteIsRefusedBeforeLoginAndCountedAfter() throws Exception {
		MainTabActivity main = AppHost.start();
		fromLiveList(main).voteButton.performClick();
		ActivityController<VoteActivity> vc = open(VoteActivity.class);
		VoteActivity v = vc.get();
		// Opening the vote screen without a login shows the toast at once, before the counts
		// arrive.
		assertEquals("需要登陆才能投票!", ShadowToast.getTextOfLatestToast());
		AppHost.idleUntil(() -> votes(v).get(1).equals("12"), 20000);
		assertEquals(Arrays.asList("半球", "12", "8", "5", "9", "3"), votes(v));
		assertEquals(Arrays.asList("阿森纳", "切尔西"), Arrays.asList(((TextView) v.findViewById(R.id.textView_team1)).getText().toString(),
				((TextView) v.findViewById(R.id.textView_team2)).getText().toString()));
		// Bar width is 353 × screenWidth × count / group total / 640 in integer steps. Bar 0 takes
		// 12 of 12+8 = 20, so at width 640 it is 353×640×12/20/640 = 211. Bar 3 takes 9 of 5+9+3 =
		// 17.
		assertEquals(353 * v.screenWidth * 12 / 20 / 640, v.voteBar0.getLayoutParams().width);
		assertEquals(353 * v.screenWidth * 9 / 17 / 640, v.voteBar3.getLayoutParams().width);

		v.optionButton1.performClick();
		login(vc, "登陆才能投票。");
		// The same option clicked after login is counted once, raising 12 to 13 and the first
		// total to 21.
		v.optionButton1.performClick();
		AppHost.idleUntil(() -> votes(v).get(1).equals("13"), 20000);
		assertEquals(Arrays.asList("半球", "13", "8", "5", "9", "3"), votes(v));
		assertEquals(353 * v.screenWidth * 13 / 21 / 640, v.voteBar0.getLayoutParams().width);
		// A second vote is refused with the already-voted toast, and the fourth count stays at 9.
		v.optionButton4.performClick();
		AppHost.idleUntil(() -> "您已经投过票了".equals(ShadowToast.getTextOfLatestToast()), 20000);
		assertEquals("9", votes(v).get(4));

		v.chatButton.performClick();
		assertTrue(v.isFinishing());
		// The chat button replaces the vote screen and passes the same match id.
		assertEquals("2405101", open(ChatActivity.class).get().matchId);

		((MatchViewHolder2) row(((TodayActivity) main.getCurrentActivity()).listView, 3).getTag()).titleLayout.performClick();
		AppHost.follow(MatchActivity.class).voteButton.performClick();
		VoteActivity big = open(VoteActivity.class).get();
		AppHost.idleUntil(() -> votes(big).get(1).equals("25000"), 20000);
		// The product 353 × width × 25000 passes the int range for any width above 243, so the
		// expected value is computed in long.
		assertEquals(353L * big.screenWidth * 25000 / 30000 / 640, big.voteBar0.getLayoutParams().width);
	}

	/** Lists the board; send asks to log in; a face from the grid goes in, the line posts and lists back with it. */
	@Test
	public void chatLineIsPostedAfterLoginAndListedBackWithAFace() throws Exception {
		fromLiveList(AppHost.start()).chatButton.performClick();
		ActivityController<ChatActivity> cc = open(ChatActivity.class);
		ChatActivity c = cc.get();
		AppHost.idleUntil(() -> c.chatAdapter != null, 20000);
		assertEquals(2, c.chatAdapter.getCount());
		c.messageInput.setText("好球");
		c.submitButton.performClick();
		login(cc, "登陆才能发布评论。");

		c.faceButton.performClick();
		// The face dialog holds 28 faces; position 6 is the seventh, face7.
		GridView grid = (GridView) c.faceDialog.findViewById(R.id.gridView1);
		assertEquals(28, grid.getAdapter().getCount());
		assertEquals(R.drawable.face7, resId(((ImageView) grid.getAdapter().getView(6, null, grid)).getDrawable()));
		grid.performItemClick(grid.getAdapter().getView(6, null, grid), 6, 6);
		// Picking a face inserts an ImageSpan whose source name and drawable both identify face7.
		ImageSpan typed = c.messageInput.getText().getSpans(0, c.messageInput.length(), ImageSpan.class)[0];
		assertEquals(Arrays.asList("face7", R.drawable.face7), Arrays.asList(typed.getSource(), resId(typed.getDrawable())));
		c.submitButton.performClick();
		AppHost.idleUntil(() -> c.chatAdapter.getCount() == 3, 20000);
		// A successful post empties the input, and the board is refetched with the new line as the
		// third entry.
		assertEquals("", c.messageInput.getText().toString());
		ChatViewHolder h = (ChatViewHolder) c.chatAdapter.getView(2, null, c.messageList).getTag();
		assertEquals("老球迷", h.usernameView.getText().toString());
		// The post time is shown as two-digit hours and minutes.
		assertTrue(h.addTimeView.getText().toString().matches("\\d\\d:\\d\\d"));
		Spanned msg = (Spanned) h.messageView.getText();
		assertTrue(msg.toString(), msg.toString().contains("好球"));
		ImageSpan face = msg.getSpans(0, msg.length(), ImageSpan.class)[0];
		assertEquals(R.drawable.face7, resId(face.getDrawable()));

		c.voteButton.performClick();
		assertTrue(c.isFinishing());
		// From chat, the vote button finishes chat and opens the vote screen for the same match.
		assertEquals("切尔西", open(VoteActivity.class).get().team2Name);
	}

	/** Offline and empty answers give retry/cancel dialogs on votes and chat; the empty board's welcome line; pull down. */
	@Test
	public void noNetworkAndEmptyAnswersGiveRetryAndCancelDialogs() throws Exception {
		MainTabActivity main = AppHost.start();
		((MatchViewHolder2) row(((TodayActivity) main.getCurrentActivity()).listView, 1).getTag()).titleLayout.performClick();
		MatchActivity m = AppHost.follow(MatchActivity.class);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		String offline = "抱歉,您的网络无法连通,请您检查网络设置后重试。", failed = "抱歉,出错了,无法与服务器取得正常通信。";

		// With the default network inactive, the vote screen shows the offline dialog instead of
		// requesting.
		shadowOf(cm).setDefaultNetworkActive(false);
		m.voteButton.performClick();
		VoteActivity v = open(VoteActivity.class).get();
		AlertDialog d = dialog(offline);
		shadowOf(cm).setDefaultNetworkActive(true);
		// With the network back but the vote feed answering empty, retry leads to the failure
		// dialog; after reset, a second retry loads the counts.
		AppHost.server("/control/empty?path=/app/votei.aspx");
		click(d, AlertDialog.BUTTON_POSITIVE, "重试");
		d = dialog(failed);
		AppHost.server("/control/reset");
		click(d, AlertDialog.BUTTON_POSITIVE, "重试");
		AppHost.idleUntil(() -> votes(v).get(1).equals("7"), 20000);
		assertEquals(Arrays.asList("受平半", "7", "15", "6", "4", "10"), votes(v));

		m.chatButton.performClick();
		ChatActivity c = open(ChatActivity.class).get();
		AppHost.idleUntil(() -> c.chatAdapter != null, 20000);
		ChatViewHolder h = (ChatViewHolder) c.chatAdapter.getView(0, null, c.messageList).getTag();
		// An empty board is shown as one welcome entry, not as an empty list.
		assertEquals(Arrays.asList(1, "acme.example", "欢迎使用Acme手机客户端"), Arrays.asList(c.chatAdapter.getCount(), h.usernameView.getText().toString(), h.messageView.getText().toString()));
		MessageAdapter first = c.chatAdapter;
		shadowOf(cm).setDefaultNetworkActive(false);
		pull(c.messageList);
		d = dialog(offline);
		shadowOf(cm).setDefaultNetworkActive(true);
		AppHost.server("/control/empty?path=/app/list.aspx");
		click(d, AlertDialog.BUTTON_POSITIVE, "重试");
		// Cancelling after a failed reload keeps the adapter already shown, which the identity
		// check below proves.
		click(dialog(failed), AlertDialog.BUTTON_NEGATIVE, "取消");
		assertEquals(first, c.chatAdapter);
		AppHost.server("/control/reset");
		pull(c.messageList);
		// A later pull that succeeds sets a new adapter, so waiting on identity detects the
		// reload.
		AppHost.idleUntil(() -> c.chatAdapter != first, 20000);
		assertEquals(1, c.chatAdapter.getCount());
	}

	static void pull(ListView list) {
		// Each pair is an action and a y position. The pointer goes down at the top, drags 600 px
		// down in two moves and lifts, with 50 ms idle after each event so the list's handlers run
		// between them.
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
			list.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
			AppHost.idleFor(50);
		}
	}

	static void click(AlertDialog d, int which, String label) {
		assertEquals(label, d.getButton(which).getText().toString());
		d.getButton(which).performClick();
		// Waits up to 5000 ms for the dialog to close after the click.
		AppHost.idleUntil(() -> !d.isShowing(), 5000);
	}
}
