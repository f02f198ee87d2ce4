/*
 * Checks the more tab and the screens it opens against the served feeds, with AppHost starting the
 * app, following started intents and fetching feed text. rows forces a layout pass so the ListView
 * builds its children. records splits the same feed the screen reads, so each test compares row
 * views field by field with the feed. Filtering goes through a picker whose result is delivered by
 * hand after the league ids are stored on the application.
 */
package com.cc5.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The more tab's rows, the results and fixtures lists, the about link. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	static MoreActivity openMore(MainTabActivity main) {
		main.findViewById(R.id.LinearLayout05).performClick();
		return (MoreActivity) AppHost.hostTab(main);
	}

	/** The list's children holding the given view id, after a layout pass at phone size. */
	static List<View> rows(ListView list, int id) {
		// A ListView creates child views only in a layout pass, so it is measured and laid out at
		// 720 × 2560 first; that height bounds how many rows exist.
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 2560);
		List<View> out = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Only children holding the id are kept, so headers, footers and other kinds of row
			// drop out.
			if (list.getChildAt(i).findViewById(id) != null) {
				out.add(list.getChildAt(i));
			}
		}
		return out;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static boolean loaded(ListView list) {
		// The list counts as loaded once it has an adapter and is visible.
		return list.getAdapter() != null && list.getVisibility() == View.VISIBLE;
	}

	/** The records of a feed ("ok|record|record"), each split on commas. */
	static List<String[]> records(String url) throws Exception {
		List<String[]> out = new ArrayList<String[]>();
		// The part before the first "|" is skipped as the status; the remaining parts are records.
		String[] parts = AppHost.server(url).split("\\|");
		for (int i = 1; i < parts.length; i++) {
			// The -1 limit keeps trailing empty fields, so high indexes such as f[17] exist even
			// when empty.
			out.add(parts[i].split(",", -1));
		}
		return out;
	}

	static <T extends Activity> T openRow(MainTabActivity main, int row, Class<T> cls) {
		MoreActivity more = openMore(main);
		rows((ListView) more.findViewById(R.id.listView1), R.id.textView_team).get(row).performClick();
		return AppHost.follow(cls);
	}

	@Test
	public void moreRowsOpenTheirScreens() throws Exception {
		MainTabActivity main = AppHost.start();
		MoreActivity more = openMore(main);
		List<View> rows = rows((ListView) more.findViewById(R.id.listView1), R.id.textView_team);
		String[] labels = {"完场赛果", "未来赛程", "功能设置", "关于我们"};
		Class<?>[] screens = {ResultActivity.class, WeekActivity.class, SettingActivity.class, AboutActivity.class};
		// Exactly four rows, in this order, each with a label and an icon and each starting its
		// own screen.
		assertEquals(4, rows.size());
		for (int i = 0; i < 4; i++) {
			assertEquals(labels[i], text(rows.get(i), R.id.textView_team));
			assertNotNull(((ImageView) rows.get(i).findViewById(R.id.imageView_red2)).getDrawable());
			rows.get(i).performClick();
			assertEquals(screens[i].getName(), AppHost.nextStarted().getComponent().getClassName());
		}
		// Back on the more tab is reported as handled and shows the main tab's exit popup.
		assertTrue(more.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AppHost.idleUntil(() -> main.exitPopup != null && main.exitPopup.isShowing(), 5000);
	}

	@Test
	public void resultsListShowsTheServersMatchesAndAppliesTheLeagueFilter() throws Exception {
		MainTabActivity main = AppHost.start();
		ResultActivity result = openRow(main, 0, ResultActivity.class);
		AppHost.idleUntil(() -> loaded(result.listView), 20000);
		List<String[]> records = records("http://3.livescore.example/result.htm?o=1&t=1");
		List<View> rows = rows(result.listView, R.id.textView_team1);
		assertEquals(records.size(), rows.size());
		for (int i = 0; i < rows.size(); i++) {
			String[] f = records.get(i);
			View row = rows.get(i);
			// Field 1 holds date and time separated by a space, and the row shows only the time
			// part. The half-time cell joins fields 9 and 10 as "(a-b)".
			assertEquals(Arrays.asList(f[3], f[1].split(" ")[1], f[4], f[6], f[7], f[8], "(" + f[9] + "-" + f[10] + ")", f[17]),
					Arrays.asList(text(row, R.id.textView_league), text(row, R.id.textView_time), text(row, R.id.textView_team1), text(row, R.id.textView_team2),
							text(row, R.id.textView_score1), text(row, R.id.textView_score2), text(row, R.id.textView_half), text(row, R.id.textView_pk)));
			assertEquals(Color.parseColor(f[12]), ((TextView) row.findViewById(R.id.textView_league)).getCurrentTextColor());
			int[] cards = {R.id.button_red1, R.id.button_red2, R.id.button_yellow1, R.id.button_yellow2};
			for (int c = 0; c < 4; c++) {
				View badge = row.findViewById(cards[c]);
				// Fields 13 to 16 are red and yellow card counts; a "0" hides its badge, and any
				// other value is shown as the badge text.
				assertEquals(f[13 + c], f[13 + c].equals("0") ? View.GONE : View.VISIBLE, badge.getVisibility());
				if (!f[13 + c].equals("0")) {
					assertEquals(f[13 + c], text(row, cards[c]));
				}
			}
		}

		result.filterButton.performClick();
		Intent picker = AppHost.nextStarted();
		assertEquals(LeaguesActivity.class.getName(), picker.getComponent().getClassName());
		assertEquals("result", picker.getStringExtra("p_action"));
		((ChaohuaApplication) result.getApplication()).setIds("英超,欧冠", "result");
		shadowOf(result).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("action", "refresh"));
		// The filtered list is expected to hold two rows, one per chosen league, so the reload is
		// awaited by row count.
		AppHost.idleUntil(() -> rows(result.listView, R.id.textView_team1).size() == 2, 20000);
		rows = rows(result.listView, R.id.textView_team1);
		assertEquals(Arrays.asList("英超", "欧冠"), Arrays.asList(text(rows.get(0), R.id.textView_league), text(rows.get(1), R.id.textView_league)));

		rows.get(1).findViewById(R.id.LinearLayout1111).performClick();
		Intent match = AppHost.nextStarted();
		assertEquals(MatchActivity.class.getName(), match.getComponent().getClassName());
		// The record is found by field 2, while the league extra is checked against field 3.
		String[] f = records.stream().filter(r -> r[2].equals("欧冠")).findFirst().get();
		String[] keys = {"matchid", "status", "league", "team1", "team2", "score1", "score2", "half1", "half2", "card1", "card2", "yellow1", "yellow2"};
		String[] values = {f[0], "完", f[3], f[4], f[6], f[7], f[8], f[9], f[10], f[13], f[14], f[15], f[16]};
		for (int k = 0; k < keys.length; k++) {
			assertEquals(keys[k], values[k], match.getStringExtra(keys[k]));
		}
	}

	@Test
	public void pullToRefreshReloadsAndAnEmptyAnswerOffersRetry() throws Exception {
		MainTabActivity main = AppHost.start();
		ResultActivity result = openRow(main, 0, ResultActivity.class);
		AppHost.idleUntil(() -> loaded(result.listView), 20000);
		// The dialog shown before is remembered so that errorDialog waits for a new one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		AppHost.server("/control/empty?path=/result.htm");
		long t = SystemClock.uptimeMillis();
		result.listView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		result.listView.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 900, 0));
		// rows is called only for its layout pass, between the drag and the release; its result is
		// unused.
		rows(result.listView, R.id.textView_team1);
		result.listView.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 900, 0));
		AlertDialog error = AppHost.errorDialog(before);
		assertEquals("抱歉,出错了,无法与服务器取得正常通信。", shadowOf(error).getMessage().toString());
		// The adapter is cleared so the wait below only passes once the retry sets a new one.
		result.listView.setAdapter(null);
		AppHost.server("/control/reset");
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idleUntil(() -> result.listView.getAdapter() != null, 20000);
		assertEquals(records("http://3.livescore.example/result.htm?o=1&t=1").size(), rows(result.listView, R.id.textView_team1).size());
	}

	@Test
	public void fixturesListShowsTheServersMatchesAndAFixtureOpensMatchActivity() throws Exception {
		MainTabActivity main = AppHost.start();
		WeekActivity week = openRow(main, 1, WeekActivity.class);
		AppHost.idleUntil(() -> loaded(week.listView), 20000);
		List<String[]> records = records("http://3.scores.example/week.htm?o=1&t=1");
		List<View> rows = rows(week.listView, R.id.textView_team1);
		assertEquals(records.size(), rows.size());
		for (int i = 0; i < rows.size(); i++) {
			String[] f = records.get(i);
			View row = rows.get(i);
			assertEquals(Arrays.asList(f[2], f[1].split(" ")[1], f[3], f[4]),
					Arrays.asList(text(row, R.id.textView_league), text(row, R.id.textView_time), text(row, R.id.textView_team1), text(row, R.id.textView_team2)));
			assertEquals(Color.parseColor(f[7]), ((TextView) row.findViewById(R.id.textView_league)).getCurrentTextColor());
		}

		week.filterButton.performClick();
		assertEquals("week", AppHost.nextStarted().getStringExtra("p_action"));
		rows.get(1).findViewById(R.id.LinearLayout1111).performClick();
		Intent match = AppHost.follow(MatchActivity.class).getIntent();
		String[] f = records.get(1);
		String[] keys = {"matchid", "status", "league", "leaguecolor", "matchtime", "team1", "team2", "score1"};
		// leaguecolor is passed without its "#", score1 is empty for a fixture, and status is "未".
		String[] values = {f[0], "未", f[2], f[7].replace("#", ""), f[1].split(" ")[1], f[3], f[4], ""};
		for (int k = 0; k < keys.length; k++) {
			assertEquals(keys[k], values[k], match.getStringExtra(keys[k]));
		}
	}

	@Test
	public void aboutLinkOpensTheBrowser() throws Exception {
		MainTabActivity main = AppHost.start();
		AboutActivity about = openRow(main, 3, AboutActivity.class);
		List<String> texts = new ArrayList<String>();
		AppHost.texts(about.getWindow().getDecorView(), texts);
		// The collected texts go into the failure message, so a failure shows what the screen
		// holds.
		assertTrue(texts.toString(), texts.contains("Acme运动") && texts.contains("http://www.acme.example/"));
		about.websiteView.performClick();
		Intent browse = AppHost.nextStarted();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		// The website view starts an ACTION_VIEW intent for the site address rather than loading
		// it in the app.
		assertEquals(Uri.parse("http://www.scores.example/"), browse.getData());
		about.goBackButton.performClick();
		assertTrue(about.isFinishing());
	}
}
