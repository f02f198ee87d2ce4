/*
 * Checks the settings screen and the league picker through the running app. start hosts the app
 * and keeps the live tab's TodayActivity, which goal and the picker helpers use. settings reads
 * saved values back from the application. shown tells which drawable each switch image displays by
 * comparing bitmaps. leagues, chosen and choose lay out the picker and read or press its buttons,
 * and ok presses OK and returns the result to whichever activity opened the picker. Each test
 * changes options, goes back, and checks that the live, odds, results or fixtures lists or the
 * goal alerts follow them.
 */
package com.cc5.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The settings screen and the league picker, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndPickerTest {

	/**
	 * In each pair index 0 is the off image and index 1 the on image. shown reports these indices.
	 */
	private static final int[] RADIO = {R.drawable.radio0, R.drawable.radio1}, CHECK = {R.drawable.check0, R.drawable.check1};

	/**
	 * Set by start and read by goal and the picker tests, so start must run first in every test.
	 */
	private TodayActivity today;

	private MainTabActivity start() throws Exception {
		MainTabActivity main = AppHost.start();
		today = (TodayActivity) main.getCurrentActivity();
		return main;
	}

	private static ChaohuaApplication app() {
		return (ChaohuaApplication) RuntimeEnvironment.getApplication();
	}

	/**
	 * Joins "key=value" pairs with spaces. After the first test's choices, settings("oddstype",
	 * "speed") gives "oddstype=2 speed=2".
	 */
	private static String settings(String... keys) {
		List<String> out = new ArrayList<String>();
		for (String key : keys) {
			out.add(key + "=" + app().loadSetting(key));
		}
		return String.join(" ", out);
	}

	/**
	 * Without a measure and layout pass, a ListView has no child rows, and getChildAt in the
	 * helpers would return null.
	 */
	private static void layout(Activity activity) {
		View view = activity.getWindow().getDecorView();
		view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 720, 1280);
	}

	/** For each image, the index of the drawable it shows. */
	private static int[] shown(int[] drawables, ImageView... views) {
		// Starts at -1 for no match. Every candidate is decoded and compared by pixel content with
		// sameAs; if several match, the last index wins.
		int[] out = new int[views.length];
		for (int i = 0; i < views.length; i++) {
			out[i] = -1;
			for (int d = 0; d < drawables.length; d++) {
				if (((BitmapDrawable) views[i].getDrawable()).getBitmap().sameAs(BitmapFactory.decodeResource(views[i].getResources(), drawables[d]))) {
					out[i] = d;
				}
			}
		}
		return out;
	}

	/** A value of each row the list shows. */
	private static <T> List<String> rows(ListView list, Class<T> cls, Function<T, String> value) {
		List<String> out = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		// Yields nothing when there is no adapter or the list is not visible. Items of other
		// classes, such as header items, are skipped.
		for (int i = 0; adapter != null && list.getVisibility() == View.VISIBLE && i < adapter.getCount(); i++) {
			if (cls.isInstance(adapter.getItem(i))) {
				out.add(value.apply(cls.cast(adapter.getItem(i))));
			}
		}
		return out;
	}

	/**
	 * Unlike rows, this renders every item, headers included, and gathers all their texts. It
	 * throws if the list has no adapter yet.
	 */
	private static List<String> texts(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			AppHost.texts(list.getAdapter().getView(i, null, list), out);
		}
		return out;
	}

	/**
	 * Asks the server control to score for side 1 of match id. It then waits up to 20000 ms for
	 * the live list to show that score, for example "2405101 2-0".
	 */
	private void goal(String id, String score) throws Exception {
		AppHost.server("/control/goal?id=" + id + "&side=1");
		AppHost.idleUntil(() -> rows(today.listView, MatchInfo.class, m -> m.matchId + " " + m.score1 + "-" + m.score2).contains(id + " " + score), 20000);
	}

	/**
	 * Switches to the More tab and lays out main so its list has children. The third row, index 2,
	 * opens settings.
	 */
	private static SettingActivity settingsFromMore(MainTabActivity main) {
		main.tabLayout5.performClick();
		Activity more = AppHost.hostTab(main);
		layout(main);
		((ListView) more.findViewById(R.id.listView1)).getChildAt(2).performClick();
		return AppHost.follow(SettingActivity.class);
	}

	/** The league buttons the picker shows. */
	private static List<Button> leagues(LeaguesActivity picker) {
		layout(picker);
		ListView list = (ListView) picker.findViewById(R.id.listView1);
		List<Button> out = new ArrayList<Button>();
		for (int r = 0; r < list.getChildCount(); r++) {
			for (int id : new int[] {R.id.button_red1, R.id.button2, R.id.button3}) {
				Button b = (Button) list.getChildAt(r).findViewById(id);
				if (b.getVisibility() == View.VISIBLE) {
					out.add(b);
				}
			}
		}
		return out;
	}

	private static List<String> chosen(LeaguesActivity picker) {
		List<String> out = new ArrayList<String>();
		for (Button b : leagues(picker)) {
			if (b.getCurrentTextColor() == Color.WHITE) {
				// A chosen button has white text. Its entry is the name plus the background colour
				// as #RRGGBB with alpha masked off, so 0xFFCC3300 becomes 英超#CC3300.
				out.add(b.getText() + String.format("#%06X", ((ColorDrawable) b.getBackground()).getColor() & 0xFFFFFF));
			}
		}
		return out;
	}

	private static void choose(LeaguesActivity picker, String... names) {
		List<Button> buttons = leagues(picker);
		for (String name : names) {
			// get() throws if no visible button has that name. A click toggles, so naming a chosen
			// league clears it.
			buttons.stream().filter(b -> b.getText().toString().equals(name)).findFirst().get().performClick();
		}
	}

	/** OK in the picker, its result handed to the opener as the platform does (to the tab child itself in an ActivityGroup). */
	private static void ok(LeaguesActivity picker, Activity opener) {
		picker.okButton.performClick();
		assertTrue(picker.isFinishing());
		// The picker's own starting intent is used as the request intent, and the code and data go
		// straight to the opener.
		shadowOf(opener).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void settingsAreSavedShownAgainAndReadByTheLiveListAndTheMainScreen() throws Exception {
		MainTabActivity main = start();
		// With the default lock-screen setting, the main window keeps the screen on.
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Odds are shown by default, so the live list contains the 0.88 price.
		assertTrue(texts(today.listView).contains("0.88"));
		today.settingButton.performClick();
		SettingActivity s = AppHost.follow(SettingActivity.class);
		assertArrayEquals(new int[] {1, 1}, shown(RADIO, s.oddsSwitch, s.lockScreenSwitch));
		assertArrayEquals(new int[] {1, 0, 0, 1, 1, 1, 0, 1, 0, 0, 0}, shown(CHECK, s.oddsOption1, s.oddsOption2, s.oddsOption3,
				s.vibrateSwitch, s.ringSwitch, s.matchTypeAll, s.matchTypeFollow, s.refresh15Option, s.refresh30Option, s.refresh45Option, s.refresh60Option));
		s.oddsOption3.performClick();
		s.refresh45Option.performClick();
		s.lockScreenSwitch.performClick();
		// Choices are saved by position from zero: the third odds type is 2, and 45 seconds, the
		// third refresh option, is 2. Lock screen turned off is saved as 0.
		assertEquals("oddstype=2 speed=2 lockscreen=0", settings("oddstype", "speed", "lockscreen"));
		s.goBackButton.performClick();
		assertTrue(s.isFinishing());
		today.allTab.performClick();
		// The live list, reloaded with odds type 2, starts showing 1.01.
		AppHost.idleUntil(() -> texts(today.listView).contains("1.01"), 10000);
		main.tabLayout2.performClick();
		assertArrayEquals(new int[] {0, 0, 1, 0}, shown(new int[] {R.drawable.radio10, R.drawable.radio11}, main.oddsOptionIcon1, main.oddsOptionIcon2, main.oddsOptionIcon3, main.oddsOptionIcon4));
		// An activity created after lockscreen=0 no longer sets FLAG_KEEP_SCREEN_ON.
		assertEquals(0, Robolectric.buildActivity(MainTabActivity.class).create().get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		s = settingsFromMore(main);
		// Reopened from More, the screen shows the saved values rather than the defaults.
		assertArrayEquals(new int[] {1, 0}, shown(RADIO, s.oddsSwitch, s.lockScreenSwitch));
		assertArrayEquals(new int[] {0, 0, 1, 0, 0, 1, 0}, shown(CHECK, s.oddsOption1, s.oddsOption2, s.oddsOption3,
				s.refresh15Option, s.refresh30Option, s.refresh45Option, s.refresh60Option));
		s.oddsSwitch.performClick();
		s.oddsOption2.performClick();
		assertEquals("oddsshow=0 oddstype=1", settings("oddsshow", "oddstype"));
		today.allTab.performClick();
		// With oddsshow=0, both the type-2 price and the default price disappear from the live
		// list.
		AppHost.idleUntil(() -> !texts(today.listView).contains("1.01"), 10000);
		assertFalse(texts(today.listView).contains("0.88"));
	}

	@Test
	public void goalAlertsFollowTheVibrationRingAndMatchTypeSettings() throws Exception {
		MainTabActivity main = start();
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		today.settingButton.performClick();
		SettingActivity s = AppHost.follow(SettingActivity.class);
		s.vibrateSwitch.performClick();
		s.ringSwitch.performClick();
		// Vibration and ring are saved as 0 when switched off.
		assertEquals("notify1=0 notify2=0", settings("notify1", "notify2"));
		s.goBackButton.performClick();
		goal("2405101", "2-0");
		assertFalse(shadowOf(vibrator).isVibrating());
		// With ring off, the goal leaves the player prepared but not started, and nothing
		// vibrates.
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(today.mediaPlayer).getState());

		s = settingsFromMore(main);
		assertArrayEquals(new int[] {0, 0, 1, 0}, shown(CHECK, s.vibrateSwitch, s.ringSwitch, s.matchTypeAll, s.matchTypeFollow));
		s.vibrateSwitch.performClick();
		s.ringSwitch.performClick();
		s.matchTypeFollow.performClick();
		// matchtype=1 limits goal alerts to followed matches.
		assertEquals("notify1=1 notify2=1 matchtype=1", settings("notify1", "notify2", "matchtype"));
		goal("2405101", "3-0");
		// The goal was for 2405101, which is not followed, so vibration stays off even with both
		// alerts on.
		assertFalse(shadowOf(vibrator).isVibrating());
		Adapter adapter = today.listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof MatchInfo && ((MatchInfo) adapter.getItem(i)).matchId.equals("2405102")) {
				// Tapping the favourite icon of match 2405102 makes it a followed match.
				adapter.getView(i, null, today.listView).findViewById(R.id.imageView_favicon).performClick();
			}
		}
		goal("2405102", "1-1");
		// A goal in the followed match now vibrates and starts the player.
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(today.mediaPlayer).getState());
	}

	@Test
	public void pickerFromTheLiveTabNarrowsTheLiveList() throws Exception {
		start();
		today.leagueSelectImage.performClick();
		LeaguesActivity picker = AppHost.follow(LeaguesActivity.class);
		assertEquals(List.of(), chosen(picker));
		picker.hotButton.performClick();
		// The hot button picks four leagues, listed in picker order with their colours.
		assertEquals(List.of("英超#CC3300", "西甲#006633", "意甲#0066CC", "欧冠#000099"), chosen(picker));
		picker.selectNoneButton.performClick();
		assertEquals(List.of(), chosen(picker));
		picker.okButton.performClick();
		// OK with nothing chosen shows a toast and keeps the picker open.
		assertEquals("请至少选择一个联赛!", ShadowToast.getTextOfLatestToast());
		assertFalse(picker.isFinishing());
		choose(picker, "西甲", "意甲", "欧冠");
		ok(picker, today);
		// The live tab saves its choice as comma-separated ids.
		assertEquals("2,3,7", app().getIds("today"));
		AppHost.idleUntil(() -> rows(today.listView, MatchInfo.class, m -> m.league).equals(List.of("西甲", "意甲", "欧冠", "西甲", "意甲")), 10000);

		today.leagueSelectImage.performClick();
		picker = AppHost.follow(LeaguesActivity.class);
		assertEquals(List.of("西甲#006633", "意甲#0066CC", "欧冠#000099"), chosen(picker));
		picker.selectAllButton.performClick();
		ok(picker, today);
		// Choosing every league saves no ids, and all ten matches come back.
		assertEquals("", app().getIds("today"));
		AppHost.idleUntil(() -> rows(today.listView, MatchInfo.class, m -> m.league).size() == 10, 10000);
	}

	@Test
	public void pickerFromTheOddsTabNarrowsTheOddsList() throws Exception {
		MainTabActivity main = start();
		main.tabLayout3.performClick();
		OddsActivity odds = (OddsActivity) AppHost.hostTab(main);
		// matchCount shows that the first odds answer has been parsed before the picker opens.
		AppHost.idleUntil(() -> odds.matchCount > 0, 20000);
		odds.leagueSelectImage.performClick();
		LeaguesActivity picker = AppHost.follow(LeaguesActivity.class);
		choose(picker, "中超", "意甲");
		// chosen lists the leagues in picker order, not in the order they were clicked.
		assertEquals(List.of("意甲#0066CC", "中超#FF6600"), chosen(picker));
		ok(picker, odds);
		// Unlike the live tab, the odds tab saves league names rather than ids.
		assertEquals("意甲,中超", app().getIds("odds"));
		assertEquals(List.of("意甲", "中超", "中超", "中超", "中超", "意甲", "意甲"), rows(odds.listView, OddsMatch.class, m -> m.league));
	}

	@Test
	public void pickerFromResultsAndFixturesNarrowsThem() throws Exception {
		MainTabActivity main = start();
		main.tabLayout5.performClick();
		Activity more = AppHost.hostTab(main);
		layout(main);
		ListView moreList = (ListView) more.findViewById(R.id.listView1);
		// In the More list, index 0 opens results and index 1 opens fixtures.
		moreList.getChildAt(0).performClick();
		ResultActivity result = AppHost.follow(ResultActivity.class);
		AppHost.idleUntil(() -> rows(result.listView, MatchData.class, m -> m.league).size() == 6, 20000);
		result.filterButton.performClick();
		LeaguesActivity picker = AppHost.follow(LeaguesActivity.class);
		choose(picker, "英超");
		picker.backButton.performClick();
		// Back returns RESULT_CANCELED and saves nothing, even though 英超 was picked.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		assertEquals("", app().getIds("result"));
		result.filterButton.performClick();
		picker = AppHost.follow(LeaguesActivity.class);
		choose(picker, "西甲", "欧冠");
		assertEquals(List.of("西甲#006633", "欧冠#000099"), chosen(picker));
		ok(picker, result);
		AppHost.idleUntil(() -> rows(result.listView, MatchData.class, m -> m.league).equals(List.of("西甲", "欧冠")), 20000);

		// An empty fixtures answer gives the error dialog. The picker opened afterwards has no
		// leagues to show.
		AppHost.server("/control/empty?path=/week.htm");
		moreList.getChildAt(1).performClick();
		WeekActivity empty = AppHost.follow(WeekActivity.class);
		MatchScreenTest.dialog("抱歉,出错了,无法与服务器取得正常通信。").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		empty.filterButton.performClick();
		assertEquals(List.of(), leagues(AppHost.follow(LeaguesActivity.class)));
		// Restores the normal answers before fixtures is opened again.
		AppHost.server("/control/reset");
		moreList.getChildAt(1).performClick();
		WeekActivity week = AppHost.follow(WeekActivity.class);
		AppHost.idleUntil(() -> rows(week.listView, MatchInfo2.class, m -> m.league).size() == 6, 20000);
		week.filterButton.performClick();
		picker = AppHost.follow(LeaguesActivity.class);
		choose(picker, "法甲");
		assertEquals(List.of("法甲#336699"), chosen(picker));
		ok(picker, week);
		AppHost.idleUntil(() -> rows(week.listView, MatchInfo2.class, m -> m.league).equals(List.of("法甲")), 20000);
	}
}
