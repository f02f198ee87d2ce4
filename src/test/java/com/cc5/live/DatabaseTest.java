/*
 * Robolectric tests of the database tab: the grid of league buttons built from the server's league
 * list, the standings screen that a button opens, and the retry dialog on an empty answer.
 * Expected names, colours and table rows are read from the same test server the app queries, so
 * the checks follow whatever data it serves. Rows are collected only after a forced layout pass,
 * because an unlaid ListView has no child views.
 */
package com.cc5.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The database tab's league buttons and a league's standings table. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	static DatabaseActivity openDatabase(MainTabActivity main) {
		// LinearLayout04 is the bottom-bar cell for this tab. hostTab then starts the tab's
		// activity inside the tab content, which Robolectric does not do by itself.
		main.findViewById(R.id.LinearLayout04).performClick();
		return (DatabaseActivity) AppHost.hostTab(main);
	}

	/** The list's rows after a layout pass at phone size. */
	static List<View> rows(ListView list) {
		// A ListView creates its child rows only during layout, so it is measured and laid out
		// here. Only rows that fit into 1280 px are returned.
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 1280);
		List<View> out = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) {
			out.add(list.getChildAt(i));
		}
		return out;
	}

	static int color(View v) {
		// This assumes the background is a plain ColorDrawable; any other drawable fails the cast.
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	static boolean loaded(ListView list) {
		// A set adapter together with a visible list is taken as the sign that loading finished.
		return list.getAdapter() != null && list.getVisibility() == View.VISIBLE;
	}

	@Test
	public void databaseTabShowsTheServersLeaguesAsButtonsInTheirColours() throws Exception {
		MainTabActivity main = AppHost.start();
		DatabaseActivity db = openDatabase(main);
		AppHost.idleUntil(() -> loaded(db.listView), 20000);
		String body = AppHost.server("http://data.scores.example/sjj.js?o=1&t=1");
		// The first quoted string of the body lists the leagues separated by "|". Each league is a
		// comma list whose fields 1 and 2 are its name and colour.
		String[] leagues = body.split("\"")[1].split("\\|");
		List<String> shown = new ArrayList<String>();
		List<Integer> colours = new ArrayList<Integer>();
		List<View> rows = rows(db.listView);
		// Three leagues fit in a row, rounded up: 7 leagues give (7+2)/3 = 3 rows.
		assertEquals((leagues.length + 2) / 3, rows.size());
		for (View row : rows) {
			for (int id : new int[] {R.id.button_red1, R.id.button2, R.id.button3}) {
				Button b = (Button) row.findViewById(id);
				// Empty slots are not visible, so only real leagues are collected, in row order.
				if (b.getVisibility() == View.VISIBLE) {
					shown.add(b.getText().toString());
					colours.add(color(b));
				}
			}
		}
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < leagues.length; i++) {
			names.add(leagues[i].split(",")[1]);
			assertEquals(leagues[i], Color.parseColor(leagues[i].split(",")[2]), (int) colours.get(i));
		}
		assertEquals(names, shown);
		// The test assumes the served league count is not a multiple of three, so the last slot is
		// INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, rows.get(rows.size() - 1).findViewById(R.id.button3).getVisibility());

		db.internationalTab.performClick();
		// The selected tab gets selectbg1 and the other tab reverts to selectbg0.
		assertEquals(R.drawable.selectbg1, shadowOf(db.internationalTab.getBackground()).getCreatedFromResId());
		db.hotTab.performClick();
		assertEquals(R.drawable.selectbg1, shadowOf(db.hotTab.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.selectbg0, shadowOf(db.internationalTab.getBackground()).getCreatedFromResId());

		// Back is consumed by the tab, and the main activity's exit popup shows instead.
		assertTrue(db.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AppHost.idleUntil(() -> main.exitPopup != null && main.exitPopup.isShowing(), 5000);
	}

	@Test
	public void leagueButtonOpensItsStandingsInRankOrder() throws Exception {
		MainTabActivity main = AppHost.start();
		DatabaseActivity db = openDatabase(main);
		AppHost.idleUntil(() -> loaded(db.listView), 20000);
		rows(db.listView).get(0).findViewById(R.id.button2).performClick();
		Intent started = AppHost.nextStarted();
		assertEquals(JifenActivity.class.getName(), started.getComponent().getClassName());
		// The league id and name travel as intent extras. Their values depend on the order of the
		// served list.
		assertEquals("2", started.getStringExtra("leagueid"));
		assertEquals("西甲", started.getStringExtra("league"));
		JifenActivity jifen = Robolectric.buildActivity(JifenActivity.class, started).setup().get();
		AppHost.idleUntil(() -> loaded(jifen.listView), 20000);

		assertEquals("[西甲]积分表", ((TextView) jifen.findViewById(R.id.textView_matchtype03)).getText().toString());
		assertEquals(Color.parseColor("#006633"), color(jifen.findViewById(R.id.LinearLayout12)));
		// The standings body splits on "|". Element 0 is not a team, so there is one row fewer
		// than elements.
		String[] table = AppHost.server("http://data.scores.example/league/lsjs2.htm?t=1").split("\\|");
		List<View> rows = rows(jifen.listView);
		assertEquals(table.length - 1, rows.size());
		for (int i = 1; i < table.length; i++) {
			String[] team = table[i].split(",");
			List<String> texts = new ArrayList<String>();
			AppHost.texts(rows.get(i - 1), texts);
			List<String> expected = new ArrayList<String>();
			// The rank is the row's 1-based position, not a server field. It is followed by fields
			// 1 to 9 of the team.
			expected.add(String.valueOf(i));
			for (int f = 1; f < 10; f++) {
				expected.add(team[f]);
			}
			assertEquals(expected, texts);
		}
		assertEquals("皇家马德里", ((TextView) rows.get(0).findViewById(R.id.textView2)).getText().toString());
		// Neighbouring rows get different backgrounds behind the team name.
		assertTrue(color(rows.get(0).findViewById(R.id.textView2)) != color(rows.get(1).findViewById(R.id.textView2)));
		rows.get(0).performClick();
		// Tapping a standings row opens no further screen.
		assertEquals(null, AppHost.nextStarted());

		jifen.backButton.performClick();
		assertTrue(jifen.isFinishing());
	}

	@Test
	public void emptyOrMissingAnswerOffersRetry() throws Exception {
		MainTabActivity main = AppHost.start();
		// The empty answer applies to /sjj.js, so it must be set before the tab opens and sends
		// its request.
		AppHost.server("/control/empty?path=/sjj.js");
		DatabaseActivity db = openDatabase(main);
		// Passing null accepts any shown dialog other than the loading spinner.
		AlertDialog dialog = AppHost.errorDialog(null);
		assertEquals("重试", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertFalse(loaded(db.listView));
		AppHost.server("/control/reset");
		// The reset comes before the retry so that this attempt receives real data.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idleUntil(() -> loaded(db.listView), 20000);

		List<View> rows = rows(db.listView);
		Button champions = (Button) rows.get(rows.size() - 1).findViewById(R.id.button_red1);
		assertEquals("欧冠", champions.getText().toString());
		champions.performClick();
		JifenActivity jifen = Robolectric.buildActivity(JifenActivity.class, AppHost.nextStarted()).setup().get();
		// The test expects the standings request for this league to fail with the server-error
		// dialog.
		AlertDialog error = AppHost.errorDialog(dialog);
		assertNotNull(error);
		assertEquals("抱歉,出错了,无法与服务器取得正常通信。", shadowOf(error).getMessage().toString());
		// Cancelling closes the dialog without a retry, so the list stays unloaded.
		error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.idleUntil(() -> !error.isShowing(), 5000);
		assertFalse(loaded(jifen.listView));
	}
}
