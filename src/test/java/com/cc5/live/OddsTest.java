/*
 * Drives the odds tab through the running app under Robolectric, reading results only from what
 * the views show. Each test starts the app with AppHost, clicks the tab cell LinearLayout03 to
 * host OddsActivity, and waits until its list has an adapter. The helpers unwrap the list's
 * adapter, render every item to its texts, and pick out the " vs " match lines. reloaded waits for
 * a different adapter instance, which is how a test knows that a click or a returned result has
 * produced a fresh list. The static main field is set during start-up and later read by the popup,
 * filter and exit checks.
 */
package com.cc5.live;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The odds tab, from the start against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class OddsTest {

	/**
	 * Overwritten by open and by errorsOfferRetryOrCancel in every test. It must be set before the
	 * popup, company filter or exit popup is touched through it.
	 */
	static MainTabActivity main;

	/**
	 * Waits up to 20000 ms for the first list to appear. The cast assumes that the tab hosted
	 * after the click is the odds screen.
	 */
	static OddsActivity open() throws Exception {
		main = AppHost.start();
		main.findViewById(R.id.LinearLayout03).performClick();
		OddsActivity odds = (OddsActivity) AppHost.hostTab(main);
		AppHost.idleUntil(() -> odds.listView.getAdapter() != null, 20000);
		return odds;
	}

	/**
	 * The list wraps its adapter in a HeaderViewListAdapter, as ListView does when it has header
	 * or footer views, so the wrapped adapter is taken before the cast. getAdapter is null before
	 * the first load, so this is only used after open or another wait.
	 */
	static OddsListAdapter adapter(OddsActivity odds) {
		return (OddsListAdapter) ((HeaderViewListAdapter) odds.listView.getAdapter()).getWrappedAdapter();
	}

	/**
	 * Each adapter position is rendered anew with a null convertView, and its texts are collected
	 * in view order. That gives one inner list per item, so rows(odds).size() equals getCount().
	 */
	static List<List<String>> rows(OddsActivity odds) {
		OddsListAdapter a = adapter(odds);
		List<List<String>> out = new ArrayList<>();
		for (int i = 0; i < a.getCount(); i++) {
			List<String> t = new ArrayList<>();
			AppHost.texts(a.getView(i, null, odds.listView), t);
			out.add(t);
		}
		return out;
	}

	/**
	 * Only the team line of a match contains " vs ". That gives one entry per match in display
	 * order, even when a match spans several items.
	 */
	static List<String> matches(OddsActivity odds) {
		List<String> out = new ArrayList<>();
		for (List<String> r : rows(odds))
			for (String s : r)
				if (s.contains(" vs ")) out.add(s);
		return out;
	}

	/**
	 * The adapter is captured before the action runs and compared by identity. A reload installs a
	 * new OddsListAdapter, so the wait ends only once the refreshed list is in place, for up to
	 * 20000 ms.
	 */
	static void reloaded(OddsActivity odds, Runnable action) {
		OddsListAdapter before = adapter(odds);
		action.run();
		AppHost.idleUntil(() -> odds.listView.getAdapter() != null && adapter(odds) != before, 20000);
	}


	/**
	 * Uses the device's date at call time, in ISO form. Callers apply substring(5) to drop the
	 * four-digit year and its dash, leaving month, day and time as the header shows them.
	 */
	static String today(String hhmm) {
		return java.time.LocalDate.now() + " " + hhmm;
	}

	/**
	 * The nine matches of the default answer in display order. The state tab checks compare
	 * against sublists of it, for example the first three for in play.
	 */
	static final List<String> ALL = Arrays.asList("阿森纳 vs 切尔西", "曼联 vs 利物浦", "皇家马德里 vs 巴塞罗那", "尤文图斯 vs 国际米兰",
			"拜仁慕尼黑 vs 巴黎圣日耳曼", "北京国安 vs 上海海港", "马德里竞技 vs 塞维利亚", "AC米兰 vs 罗马", "曼彻斯特城 vs 托特纳姆热刺");

	// x=0: per match a header on its league colour, then one block per company with its name and odds.
	@Test
	public void listsEachMatchWithOneBlockPerCompany() throws Exception {
		OddsActivity odds = open();
		List<List<String>> rows = rows(odds);
		// The item for a match's first company also carries the league, time, teams and column
		// titles (row 0), while a later company's block is an item of its own (row 3). So 20 items
		// hold nine matches.
		assertEquals(20, rows.size());
		assertEquals(Arrays.asList("英超", today("19:30").substring(5), "阿森纳 vs 切尔西", "上半场", "水位", "让球", "水位",
				"东方", "初盘", "0.92", "半球", "0.94", "即时", "0.88", "半球", "0.98"), rows.get(0));
		assertEquals(Arrays.asList("北辰", "初盘", "0.93", "半球", "0.93", "即时", "0.87", "半球", "0.99"), rows.get(3));
		assertEquals(ALL, matches(odds));
		View first = adapter(odds).getView(0, null, odds.listView);
		// The header background is the league colour made fully opaque. The picker test shows the
		// same league as #CC3300.
		assertEquals(0xFFCC3300, ((ColorDrawable) first.findViewById(R.id.LinearLayout_league).getBackground()).getColor());
		assertEquals(View.GONE, odds.reloadLayout.getVisibility());
		// The first answer leaves the company list on the application as id,name pairs joined by
		// "|". The popup and the company filter follow this order.
		assertEquals("1,东方|3,南岸|8,西湖|12,北辰", ((ChaohuaApplication) odds.getApplication()).getOddsCompanies());
	}

	// In play / not started / finished re-parse the held answer, move the highlight, and fetch nothing.
	@Test
	public void stateTabsNarrowTheHeldAnswer() throws Exception {
		OddsActivity odds = open();
		// Kept so that the final assertSame can prove no new progress dialog was made, that is, no
		// request was started by the tabs.
		Object progress = odds.progressDialog;
		reloaded(odds, () -> odds.inPlayTab.performClick());
		assertEquals(ALL.subList(0, 3), matches(odds));
		reloaded(odds, () -> odds.notStartedTab.performClick());
		assertEquals(Arrays.asList("北京国安 vs 上海海港", "马德里竞技 vs 塞维利亚"), matches(odds));
		reloaded(odds, () -> odds.finishedTab.performClick());
		assertEquals(Arrays.asList("AC米兰 vs 罗马", "曼彻斯特城 vs 托特纳姆热刺"), matches(odds));
		// selectbg1 marks the chosen state tab and selectbg0 the others. The background is
		// identified by the resource id Robolectric records.
		assertEquals(R.drawable.selectbg1, shadowOf(odds.finishedTab.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.selectbg0, shadowOf(odds.inPlayTab.getBackground()).getCreatedFromResId());
		assertSame(progress, odds.progressDialog);
	}

	// 1X2 fetches x=1 (its odds, titles and check image); over/under x=2 retitles again.
	@Test
	public void oddsTypeFetchesAgainAndRetitles() throws Exception {
		OddsActivity odds = open();
		// The second type layout switches to the 1X2 columns. The three numbers are then decimal
		// prices in place of water and handicap.
		reloaded(odds, () -> odds.oddsTypeLayout2.performClick());
		assertEquals(Arrays.asList("英超", today("19:30").substring(5), "阿森纳 vs 切尔西", "上半场", "主赢", "和局", "客赢",
				"东方", "初盘", "1.85", "3.40", "4.20", "即时", "1.70", "3.60", "4.80"), rows(odds).get(0));
		// The drawable's bitmap is matched by the resource id it was decoded from.
		assertEquals(R.drawable.check001, shadowOf(((BitmapDrawable) odds.oddsTypeCheck2.getDrawable()).getBitmap()).getCreatedFromResId());
		reloaded(odds, () -> odds.oddsTypeLayout3.performClick());
		// subList(4, 12) skips the league, time, teams and half label. It keeps the three column
		// titles and the first company's opening line.
		assertEquals(Arrays.asList("大球", "球分", "小球", "东方", "初盘", "0.90", "2.5", "0.96"), rows(odds).get(0).subList(4, 12));
	}

	// Tapping the odds cell again shows the four companies; a tap drops one company's blocks, a second brings them back.
	@Test
	public void companyPopupTogglesACompany() throws Exception {
		OddsActivity odds = open();
		// A second click on the already selected odds cell opens the company popup instead of
		// switching tabs.
		main.findViewById(R.id.LinearLayout03).performClick();
		PopupWindow popup = shadowOf(odds.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		List<String> names = new ArrayList<>();
		AppHost.texts(popup.getContentView(), names);
		assertEquals(Arrays.asList("东方", "南岸", "西湖", "北辰"), names);
		// filterLayout2 is the second entry of the popup, 南岸, in the order of getOddsCompanies.
		reloaded(odds, () -> main.filterLayout2.performClick());
		ChaohuaApplication app = (ChaohuaApplication) odds.getApplication();
		// One flag per company in list order, where 1 shows the company and 0 hides it. Here only
		// the second flag is cleared.
		assertEquals("1,0,1,1", app.getCompanyFilter());
		assertEquals(R.drawable.oddscheck0, shadowOf(main.filterCheck2.getDrawable()).getCreatedFromResId());
		List<List<String>> rows = rows(odds);
		// Going from 20 items to 16 means 南岸 had four blocks. Every match still has another
		// company, so all nine matches stay listed.
		assertEquals(16, rows.size());
		assertFalse(rows.toString().contains("南岸"));
		assertEquals(ALL, matches(odds));
		reloaded(odds, () -> main.filterLayout2.performClick());
		assertEquals(20, rows(odds).size());
	}

	// The league picker (p_action=odds) hands back a refresh that keeps only the chosen league.
	@Test
	public void leagueFilterKeepsTheChosenLeagues() throws Exception {
		OddsActivity odds = open();
		odds.leagueSelectImage.performClick();
		Intent asked = AppHost.nextStarted();
		assertEquals(LeaguesActivity.class.getName(), asked.getComponent().getClassName());
		assertEquals("odds", asked.getStringExtra("p_action"));
		// Built from the exact intent the odds screen started, so the picker sees p_action=odds.
		LeaguesActivity leagues = Robolectric.buildActivity(LeaguesActivity.class, asked).setup().get();
		View row = leagues.listAdapter.getView(0, null, null);
		assertEquals("英超", ((TextView) row.findViewById(R.id.button_red1)).getText().toString());
		row.findViewById(R.id.button_red1).performClick();
		leagues.okButton.performClick();
		assertTrue(leagues.isFinishing());
		// Hands the picker's result code and data back to the odds screen as an activity result.
		// The reload waits for the list that follows.
		reloaded(odds, () -> shadowOf(odds).receiveResult(asked, shadowOf(leagues).getResultCode(), shadowOf(leagues).getResultIntent()));
		// Only the three 英超 matches of the nine remain.
		assertEquals(Arrays.asList("阿森纳 vs 切尔西", "曼联 vs 利物浦", "曼彻斯特城 vs 托特纳姆热刺"), matches(odds));
	}

	// A block opens MatchActivity with its match's 17 extras.
	@Test
	public void rowOpensTheMatch() throws Exception {
		OddsActivity odds = open();
		// Item 18 is a block of the finished 意甲 match AC米兰 vs 罗马, so its extras carry that match's
		// scores and cards.
		adapter(odds).getView(18, null, odds.listView).performClick();
		Intent intent = AppHost.nextStarted();
		assertEquals(MatchActivity.class.getName(), intent.getComponent().getClassName());
		Bundle b = intent.getExtras();
		// The bundle holds 17 extras, while the loop below checks 15 of them by key.
		assertEquals(17, b.size());
		String[] keys = {"matchid", "status", "league", "leaguecolor", "matchtime", "team1", "team2", "score1", "score2", "half1", "half2",
				"card1", "card2", "yellow1", "yellow2"};
		String[] values = {"2405108", "完", "意甲", "#0066CC", today("15:00"), "AC米兰", "罗马", "3", "2", "2", "0", "0", "1", "2", "3"};
		for (int i = 0; i < keys.length; i++) assertEquals(keys[i], values[i], b.getString(keys[i]));
	}

	/**
	 * Gives main's decor view a fixed 720x1280 size. Without measure and layout the list has no
	 * height, and touch moves cannot grow its pull header.
	 */
	static void layout() {
		View decor = main.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 720, 1280);
	}

	// A pull re-parses without a request and labels the refresh; back opens the exit popup.
	@Test
	public void pullRefreshesAndBackOpensExit() throws Exception {
		OddsActivity odds = open();
		layout();
		Object progress = odds.progressDialog;
		// DOWN at y=100, then MOVEs every 50 px from 150 to 600 (ten moves, 500 px in all) with a
		// relayout after each so the header height takes effect, then UP at 600 to release the
		// pull.
		reloaded(odds, () -> {
			long t = SystemClock.uptimeMillis();
			odds.listView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
			for (int y = 150; y <= 600; y += 50) {
				odds.listView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
				layout();
			}
			odds.listView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
		});
		assertEquals("刚刚", ((TextView) odds.listView.findViewById(R.id.xlistview_header_time)).getText().toString());
		assertSame(progress, odds.progressDialog);
		// Back goes to the odds window, and main's exit popup is expected to show after a short
		// idle.
		odds.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHost.idleFor(50);
		assertTrue(main.exitPopup.isShowing());
	}

	// No network and an empty answer each give their dialog; Cancel closes, Retry fetches again.
	@Test
	public void errorsOfferRetryOrCancel() throws Exception {
		main = AppHost.start();
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With the default network inactive, the first load shows the no-network dialog instead of
		// sending a request.
		shadowOf(cm).setDefaultNetworkActive(false);
		main.findViewById(R.id.LinearLayout03).performClick();
		OddsActivity odds = (OddsActivity) AppHost.hostTab(main);
		AlertDialog offline = AppHost.errorDialog(null);
		assertEquals("抱歉,您的网络无法连通,请您检查网络设置后重试。", shadowOf(offline).getMessage().toString());
		offline.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.idleFor(50);
		assertFalse(offline.isShowing());
		// After Cancel no progress dialog was ever created.
		assertNull(odds.progressDialog);

		odds.oddsTypeLayout2.performClick();
		AlertDialog offlineAgain = AppHost.errorDialog(offline);
		shadowOf(cm).setDefaultNetworkActive(true);
		// Makes the odds path answer empty, so Retry now reaches the server and gets the
		// communication error dialog.
		AppHost.server("/control/empty?path=/f/o1app.aspx");
		offlineAgain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AlertDialog failed = AppHost.errorDialog(offlineAgain);
		assertEquals("抱歉,出错了,无法与服务器取得正常通信。", shadowOf(failed).getMessage().toString());
		failed.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.idleFor(50);
		assertFalse(failed.isShowing());
		// Cancel on that error leaves the list with no adapter.
		assertNull(odds.listView.getAdapter());

		odds.oddsTypeLayout3.performClick();
		AlertDialog again = AppHost.errorDialog(failed);
		// Restores the normal answers, so Retry after the over/under click loads the full 20 items
		// again.
		AppHost.server("/control/reset");
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idleUntil(() -> odds.listView.getAdapter() != null, 20000);
		assertEquals(20, adapter(odds).getCount());
	}
}
