/*
 * Robolectric tests of the live tab's today list, driven through the hosted TodayActivity and a
 * test server whose control paths inject goals, events and empty answers. Helpers reduce a row to
 * one string of its visible texts and colours, so each row check is a single comparison. reload
 * runs an action, then idles until the progress dialog has closed and either a new adapter is
 * installed or the reload layout is shown; that is how the tests know a refetch finished. Other
 * helpers read private state by reflection and catch System.exit with a SecurityManager.
 */
package com.cc5.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The live tab: today's list, filters, favourites, goal alerts, pull, odds popup, exit popup, errors. */
@RunWith(RobolectricTestRunner.class)
public class LiveScoresTest {

	static TodayActivity today(MainTabActivity main) {
		// The current activity is the hosted tab child that AppHost.hostTab registered with the
		// main activity.
		return (TodayActivity) main.getCurrentActivity();
	}

	static MatchListAdapter2 adapter(TodayActivity t) {
		// The list has a header view, so its adapter is a HeaderViewListAdapter. The
		// MatchListAdapter2 inside it is returned.
		return (MatchListAdapter2) ((HeaderViewListAdapter) t.listView.getAdapter()).getWrappedAdapter();
	}

	static void reload(TodayActivity t, Runnable action) {
		MatchListAdapter2 before = adapter(t);
		action.run();
		// A refetch counts as done once a fresh adapter replaces the old one, or the reload layout
		// is shown for an empty result. The null check covers a refetch that has not yet created
		// its dialog.
		AppHost.idleUntil(() -> t.progressDialog != null && !t.progressDialog.isShowing()
				&& (adapter(t) != before || t.reloadLayout.getVisibility() == View.VISIBLE), 20000);
	}

	static String ids(TodayActivity t) {
		// A hidden list counts as showing nothing, so an empty tab reads as "".
		if (t.listView.getVisibility() != View.VISIBLE) {
			return "";
		}
		StringBuilder b = new StringBuilder();
		for (Object m : adapter(t).matches) {
			// The ids share a four-character prefix that is dropped: "2405101" becomes "101" and
			// "24051010" becomes "1010".
			b.append(b.length() == 0 ? "" : ",").append(((MatchInfo) m).matchId.substring(4));
		}
		return b.toString();
	}

	static View row(TodayActivity t, int i) {
		// A null convertView builds a fresh row each time, so the row always reflects the
		// adapter's current data.
		return adapter(t).getView(i, null, t.listView);
	}

	static String text(View row, int id) {
		View v = row.findViewById(id);
		// Hidden views read as empty, so absent cards or odds add no text.
		return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
	}

	static String color(View row, int id) {
		// Masking with 0xffffff drops the alpha, so opaque red 0xFFFF0000 formats as "#FF0000".
		return String.format("#%06X", ((TextView) row.findViewById(id)).getCurrentTextColor() & 0xffffff);
	}

	static String shown(View r) {
		// The order is: league with its colour, time, status, home team, score with its colour,
		// away team, half-time score, then r for red cards, y for yellow cards, and home
		// odds|handicap|away odds.
		return text(r, R.id.textView_league) + color(r, R.id.textView_league) + " " + text(r, R.id.textView_time) + " "
				+ text(r, R.id.textView_time1) + " " + text(r, R.id.textView_team1) + " " + text(r, R.id.textView_score1) + "-"
				+ text(r, R.id.textView_score2) + color(r, R.id.textView_score1) + " " + text(r, R.id.textView_team2) + " "
				+ text(r, R.id.textView_half) + " r" + text(r, R.id.button_red1) + "/" + text(r, R.id.button_red2) + " y"
				+ text(r, R.id.button_yellow1) + "/" + text(r, R.id.button_yellow2) + " " + text(r, R.id.textView_homeodds) + "|"
				+ text(r, R.id.textView_pk) + "|" + text(r, R.id.textView_awayodds);
	}

	static int resId(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	static String pref(String key) {
		// The app keeps its settings in the private "cc5" preferences. A missing key reads as "".
		return RuntimeEnvironment.getApplication().getSharedPreferences("cc5", Context.MODE_PRIVATE).getString(key, "");
	}

	static PopupWindow popup(TodayActivity t) throws Exception {
		// popupWindow is private to TodayActivity, so the goal popup is reached by reflection.
		Field f = TodayActivity.class.getDeclaredField("popupWindow");
		f.setAccessible(true);
		return (PopupWindow) f.get(t);
	}


	static long vibrated() {
		// The shadow vibrator reports the length in ms of the last vibration.
		return shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	@Test
	public void listShowsTodaysMatchesGroupedByState() throws Exception {
		TodayActivity t = today(AppHost.start());
		String[] expected = {
				"英超#CC3300 19:30 32 阿森纳 1-0#0059DE 切尔西 (1-0) r/ y1/2 0.88|半球|0.98",
				"英超#CC3300 19:00 中 曼联 0-1#0059DE 利物浦 (0-1) r/ y2/1 1.02|受平半|0.84",
				"西甲#006633 18:30 67 皇家马德里 2-1#0059DE 巴塞罗那 (1-1) r1/ y3/2 0.93|半球|0.93",
				"意甲#0066CC 17:00 105 尤文图斯 1-1#0059DE 国际米兰 (0-1) r/1 y2/4 0.97|平手|0.89",
				"欧冠#000099 16:00 120 拜仁慕尼黑 2-2#0059DE 巴黎圣日耳曼 (1-0) r/ y1/3 0.94|平手|0.92",
				"中超#FF6600 20:30 未开 北京国安 -#000000 上海海港  r/ y/ 0.93|半球|0.93",
				"西甲#006633 21:00 未开 马德里竞技 -#000000 塞维利亚  r/ y/ 0.90|平半|0.96",
				"中超#FF6600 19:35  山东泰山 0-0#0059DE 广州队 (0-0) r/ y/ ||",
				"意甲#0066CC 90 完 AC米兰 3-2#E10101 罗马 (2-0) r/1 y2/3 0.99|平手|0.87",
				"英超#CC3300 90 完 曼彻斯特城 2-2#E10101 托特纳姆热刺 (1-2) r/ y1/1 0.90|一球|0.96" };
		String body = AppHost.server("http://3.scores.example/today.aspx");
		// The first line of the served body splits on "|" into one leading element plus one
		// element per match, so it must hold exactly the expected number of rows.
		assertEquals(expected.length, body.split("\n")[0].split("\\|").length - 1);
		assertEquals(View.VISIBLE, t.listView.getVisibility());
		assertEquals(View.GONE, t.reloadLayout.getVisibility());
		// The display order is not the id order (109 comes before 108): finished matches follow
		// the in-play and not-started ones.
		assertEquals("101,102,103,104,105,106,107,109,108,1010", ids(t));
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], shown(row(t, i)));
		}
	}

	@Test
	public void filterTabsReparseAndMoveTheHighlight() throws Exception {
		TodayActivity t = today(AppHost.start());
		TextView[] tabs = { t.allTab, t.notStartedTab, t.inPlayTab, t.finishedTab, t.favoritesTab };
		String[] shows = { "101,102,103,104,105,106,107,109,108,1010", "106,107", "101,102,103,104,105", "108,1010", "" };
		// Tabs are visited 1, 2, 3, 4 and then 0, so the All tab's highlight is checked after it
		// has been left.
		for (int tab : new int[] { 1, 2, 3, 4, 0 }) {
			reload(t, () -> tabs[tab].performClick());
			assertEquals(shows[tab], ids(t));
			// Only the Favourites tab, empty at this point, shows the reload layout.
			assertEquals(tab == 4 ? View.VISIBLE : View.GONE, t.reloadLayout.getVisibility());
			for (int i = 0; i < 5; i++) {
				assertEquals(i == tab ? R.drawable.selectbg1 : R.drawable.selectbg0, resId(tabs[i].getBackground()));
			}
		}
		((ChaohuaApplication) t.getApplication()).setIds("1,3", "today");
		reload(t, () -> t.allTab.performClick());
		assertEquals("101,102,104,108,1010", ids(t));
		reload(t, () -> t.finishedTab.performClick());
		assertEquals("108,1010", ids(t));
		reload(t, () -> t.inPlayTab.performClick());
		assertEquals("101,102,104", ids(t));
	}

	@Test
	public void favouriteIsKeptInPrefsAndListedOnTheFavouritesTab() throws Exception {
		TodayActivity t = today(AppHost.start());
		ImageView star = (ImageView) row(t, 2).findViewById(R.id.imageView_favicon);
		star.performClick();
		assertEquals(R.drawable.favorite1, shadowOf(((BitmapDrawable) star.getDrawable()).getBitmap()).getCreatedFromResId());
		// The favourite is stored under favoriteids by its full match id: tapping row 2 stores
		// 2405103.
		assertEquals("2405103", pref("favoriteids"));

		// The restart shows that the favourite survives through the preferences.
		TodayActivity again = today(AppHost.start());
		((ChaohuaApplication) again.getApplication()).setIds("1", "today");
		reload(again, () -> again.favoritesTab.performClick());
		assertEquals("103", ids(again));
		row(again, 0).findViewById(R.id.imageView_favicon).performClick();
		// Un-starring on the Favourites tab removes the row at once and empties the stored list.
		assertEquals(0, adapter(again).getCount());
		assertEquals("", pref("favoriteids"));
	}

	@Test
	public void goalAtTheServerAlertsAndTintsTheRow() throws Exception {
		TodayActivity t = today(AppHost.start());
		// A long clip duration keeps the goal sound in STARTED long enough to assert, instead of
		// the 500 ms that start installs.
		shadowOf(t.mediaPlayer).getMediaInfo().duration = 600000;
		// The server records a home goal, and the app picks it up on its next poll, hence the wait
		// on the score.
		AppHost.server("/control/goal?id=2405101&side=1");
		AppHost.idleUntil(() -> "2".equals(((MatchInfo) adapter(t).matches.get(0)).score1), 20000);
		PopupWindow popup = popup(t);
		assertTrue(popup.isShowing());
		List<String> texts = new ArrayList<String>();
		AppHost.texts(popup.getContentView(), texts);
		// The popup shows the league, the minute with a half marker, both teams and the new score.
		assertEquals("[英超, 32上, 阿森纳, 2, -, 0, 切尔西]", texts.toString());
		// Each goal alert vibrates for 500 ms.
		assertEquals(500, vibrated());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(t.mediaPlayer).getState());
		View r = row(t, 0);
		// The scoring side's score and team name turn red, and the row background changes to
		// matchbgchange.
		assertEquals("英超#CC3300 19:30 32 阿森纳 2-0#FF0000 切尔西 (2-0) r/ y1/2 0.88|半球|0.98", shown(r));
		assertEquals("#FF0000", color(r, R.id.textView_team1));
		assertEquals(R.drawable.matchbgchange, resId(r.findViewById(R.id.LinearLayout1).getBackground()));

		popup.dismiss();
		AppHost.server("/control/event?id=2405103");
		// An event without a goal sets highlightSide to 3. The row is tinted, but the score colour
		// stays blue, the team stays black and no popup opens.
		AppHost.idleUntil(() -> ((MatchInfo) adapter(t).matches.get(2)).highlightSide == 3, 20000);
		r = row(t, 2);
		assertEquals(R.drawable.matchbgchange, resId(r.findViewById(R.id.LinearLayout1).getBackground()));
		assertEquals("2-1#0059DE #000000", text(r, R.id.textView_score1) + "-" + text(r, R.id.textView_score2)
				+ color(r, R.id.textView_score1) + " " + color(r, R.id.textView_team1));
		assertFalse(popup.isShowing());

		AppHost.server("/control/goal?id=24051010&side=1");
		// A goal in the last finished match updates its row, while match 0 keeps its earlier 2-0
		// across polls.
		AppHost.idleUntil(() -> "3".equals(((MatchInfo) adapter(t).matches.get(9)).score1), 20000);
		assertEquals("2-0", ((MatchInfo) adapter(t).matches.get(0)).score1 + "-" + ((MatchInfo) adapter(t).matches.get(0)).score2);
		ShadowMediaPlayer player = shadowOf(t.mediaPlayer);
		// start destroys the hosted tab children, which must release the media player into END.
		AppHost.start();
		assertEquals(ShadowMediaPlayer.State.END, player.getState());
	}

	@Test
	public void matchtypeOneAlertsOnlyForFavourites() throws Exception {
		TodayActivity t = today(AppHost.start());
		shadowOf(t.mediaPlayer).getMediaInfo().duration = 600000;
		((ChaohuaApplication) t.getApplication()).saveSetting("matchtype", "1");
		row(t, 2).findViewById(R.id.imageView_favicon).performClick();
		AppHost.server("/control/goal?id=2405102&side=2");
		AppHost.idleUntil(() -> "2".equals(((MatchInfo) adapter(t).matches.get(1)).score2), 20000);
		assertTrue(popup(t).isShowing());
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(t.mediaPlayer).getState());
		AppHost.server("/control/goal?id=2405103&side=2");
		AppHost.idleUntil(() -> "2".equals(((MatchInfo) adapter(t).matches.get(2)).score2), 20000);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(t.mediaPlayer).getState());
	}

	@Test
	public void pullPastTheHeaderReloadsWithTheProgressDialog() throws Exception {
		MainTabActivity main = AppHost.start();
		TodayActivity t = today(main);
		View decor = main.getWindow().getDecorView();
		// A layout pass and a global-layout dispatch are needed before the list knows its header
		// height.
		layout(decor);
		decor.getViewTreeObserver().dispatchOnGlobalLayout();
		assertTrue(t.listView.headerHeight > 0);
		ProgressDialog first = t.progressDialog;
		long now = SystemClock.uptimeMillis();
		t.listView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// On touch down, the header shows the time of the last refresh, which is "刚刚" right after
		// the load.
		assertEquals("刚刚", ((TextView) t.listView.headerContent.findViewById(R.id.xlistview_header_time)).getText().toString());
		// Dragging three header heights down goes past the release threshold, so ACTION_UP
		// triggers a reload.
		t.listView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 100 + t.listView.headerHeight * 3, 0));
		layout(decor);
		reload(t, () -> t.listView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100 + t.listView.headerHeight * 3, 0)));
		// Each pull-to-refresh creates a new progress dialog.
		assertNotSame(first, t.progressDialog);
		assertEquals(10, adapter(t).getCount());
	}

	static void layout(View decor) {
		// Exact measure specs fix the decor view at 720x1280.
		decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 720, 1280);
	}

	@Test
	public void oddsPopupChangesTheOddsColumnsAfterTheReload() throws Exception {
		MainTabActivity main = AppHost.start();
		TodayActivity t = today(main);
		main.tabLayout2.performClick();
		// The four radio icons mirror the odds options, and only the chosen one shows radio11.
		ImageView[] radios = { main.oddsOptionIcon1, main.oddsOptionIcon2, main.oddsOptionIcon3, main.oddsOptionIcon4 };
		assertEquals(R.drawable.radio11, resId(radios[0].getDrawable()));
		reload(t, () -> main.oddsOptionLayout2.performClick());
		// Option 2 stores oddsshow 1 and oddstype 1. Option 4 stores 0 and 2.
		assertEquals("1|1", pref("oddsshow") + "|" + pref("oddstype"));
		for (int i = 0; i < 4; i++) {
			assertEquals(i == 1 ? R.drawable.radio11 : R.drawable.radio10, resId(radios[i].getDrawable()));
		}
		// Each option refetches the list and refills the first row's three odds columns with
		// different values. Option 4 leaves them empty.
		assertTrue(shown(row(t, 0)).endsWith(" 1.70|3.60|4.80"));
		reload(t, () -> main.oddsOptionLayout3.performClick());
		assertTrue(shown(row(t, 0)).endsWith(" 0.85|2.75|1.01"));
		reload(t, () -> main.oddsOptionLayout4.performClick());
		assertEquals("0|2", pref("oddsshow") + "|" + pref("oddstype"));
		assertTrue(shown(row(t, 0)).endsWith(" ||"));
	}

	@Test
	public void backKeyOpensTheExitPopupAndExitFinishesWhenChecked() throws Exception {
		MainTabActivity main = AppHost.start();
		// The back key from each of the other four tabs reaches the same exit popup on the main
		// activity.
		for (int cell : new int[] { R.id.LinearLayout03, R.id.LinearLayout04, R.id.LinearLayout05, R.id.LinearLayout02 }) {
			main.findViewById(cell).performClick();
			AppHost.hostTab(main).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			AppHost.idleUntil(() -> main.exitPopup != null && main.exitPopup.isShowing(), 10000);
			List<String> texts = new ArrayList<String>();
			AppHost.texts(main.exitPopup.getContentView(), texts);
			assertEquals("[退出提示, 确定退出客户端?, 退出后提示关注赛事, 取消, 退出]", texts.toString());
			// exitLayout toggles the check image each time it is clicked.
			main.exitLayout.performClick();
			assertEquals(R.drawable.closecheck1, resId(main.exitImage.getDrawable()));
			main.exitLayout.performClick();
			assertEquals(R.drawable.closecheck0, resId(main.exitImage.getDrawable()));
			main.cancelButton.performClick();
			assertFalse(main.exitPopup.isShowing());
		}
		today(main).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHost.idleUntil(() -> main.exitPopup.isShowing(), 10000);
		main.exitLayout.performClick();
		// With the box checked, 退出 finishes the main activity without calling System.exit.
		assertEquals(null, exitStatus(main));
		assertTrue(main.isFinishing());
		// Ticked, then 取消 and reopened: the tick is gone, and 退出 ends the process.
		main.cancelButton.performClick();
		today(main).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHost.idleUntil(() -> main.exitPopup.isShowing(), 10000);
		assertEquals(R.drawable.closecheck0, resId(main.exitImage.getDrawable()));
		// With the box unchecked, 退出 calls System.exit(0).
		assertEquals(Integer.valueOf(0), exitStatus(main));
	}

	/** Presses 退出 with System.exit caught: the status the process would end with, or null. */
	static Integer exitStatus(MainTabActivity main) {
		Integer[] status = new Integer[1];
		SecurityManager before = System.getSecurityManager();
		// checkPermission does nothing, so only exit is intercepted. checkExit records the code
		// and throws to stop the process from ending.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		try {
			main.exitButton.performClick();
		} catch (SecurityException e) {
		} finally {
			// The previous manager is restored in finally, so later code runs with the original
			// one.
			System.setSecurityManager(before);
		}
		// null means the click never tried to exit.
		return status[0];
	}

	@Test
	public void emptyAnswerOrNoNetworkShowsTheErrorDialogs() throws Exception {
		TodayActivity t = today(AppHost.start());
		AppHost.server("/control/empty?path=/today.aspx");
		// onRefresh refetches directly, and the empty answer produces the server-error dialog.
		t.onRefresh();
		AlertDialog dialog = AppHost.errorDialog(null);
		assertEquals("抱歉,出错了,无法与服务器取得正常通信。", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The wait needs refreshing to be true once the dialog is cancelled. The next onRefresh
		// then fails the same way.
		AppHost.idleUntil(() -> t.refreshing && !dialog.isShowing(), 5000);
		t.onRefresh();
		AlertDialog second = AppHost.errorDialog(dialog);
		assertEquals("抱歉,出错了,无法与服务器取得正常通信。", shadowOf(second).getMessage().toString());
		AppHost.server("/control/reset");
		// Retry after the reset dismisses the dialog and reloads all ten matches. No newer dialog
		// appears.
		reload(t, () -> second.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
		assertFalse(second.isShowing());
		assertEquals(second, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(10, adapter(t).getCount());

		// With the default network inactive, the next refresh shows the no-network message rather
		// than the server error.
		shadowOf((ConnectivityManager) t.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		t.onRefresh();
		AlertDialog network = AppHost.errorDialog(second);
		assertEquals("抱歉,您的网络无法连通,请您检查网络设置后重试。", shadowOf(network).getMessage().toString());
		network.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppHost.idleUntil(() -> t.refreshing && !network.isShowing(), 5000);
	}
}
