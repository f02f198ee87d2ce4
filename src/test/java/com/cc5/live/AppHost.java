package com.cc5.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part for tests and the start: starts the app from SplashActivity, hosts
 * MainTabActivity's tab child (Robolectric starts none) in the tab content, and runs the paused
 * main looper while the app's threads and timers work.
 */
public class AppHost {

	/** The tab children hosted so far; the next start ends them, so their timers stop polling. */
	private static final List<Activity> hosted = new java.util.ArrayList<Activity>();

	/** GET on the replacement server (a control URL or an app URL); returns the body. */
	public static String server(String url) throws Exception {
		// Relative paths go to the replacement server's host, while full URLs are used as given.
		HttpURLConnection conn = (HttpURLConnection) new URL(url.startsWith("http") ? url : "http://www.acme.example" + url).openConnection();
		// Error statuses still return their body, and a missing body gives an empty string.
		try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
			return in == null ? "" : new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** Runs the main looper until the condition holds; fails after the timeout. */
	public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			// The looper is idled before each check, so posted work runs even when the condition
			// already held. The loop polls every 20 ms.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The condition is checked after each idle, before the deadline is, so a success at
			// the last moment still passes.
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for a shown dialog other than before, past the loading ProgressDialog (itself an AlertDialog). */
	public static AlertDialog errorDialog(AlertDialog before) {
		// An array, so the lambda can hand back the dialog it matched.
		AlertDialog[] d = new AlertDialog[1];
		idleUntil(() -> (d[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && d[0] != before
				&& !(d[0] instanceof ProgressDialog) && d[0].isShowing(), 20000);
		return d[0];
	}

	/** Runs the main looper for about this long. */
	public static void idleFor(long ms) {
		long end = System.currentTimeMillis() + ms;
		// The timeout allows 5 s over the wait itself, so the assertion never fires first.
		idleUntil(() -> System.currentTimeMillis() >= end, ms + 5000);
	}

	/** The next activity the app started, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits for the app to start an activity, then builds and shows it. */
	public static <T extends Activity> T follow(Class<T> cls) {
		Intent[] started = new Intent[1];
		idleUntil(() -> (started[0] = nextStarted()) != null, 10000);
		// The started class name is the failure message, so a wrong screen shows which one was
		// started.
		assertTrue(started[0].getComponent().getClassName(), started[0].getComponent().getClassName().equals(cls.getName()));
		return Robolectric.buildActivity(cls, started[0]).setup().get();
	}

	/** The start: splash, its version check and timer, then the main tab with the live tab shown. */
	public static MainTabActivity start() throws Exception {
		// The children of the last start are ended so their polling timers stop before the server
		// is reset.
		for (Activity child : hosted) {
			((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnDestroy(child);
		}
		hosted.clear();
		server("/control/reset");
		// Every sound the app loads reports 500 ms, so MediaPlayer can prepare under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		Robolectric.buildActivity(SplashActivity.class).setup();
		MainTabActivity main = follow(MainTabActivity.class);
		TodayActivity today = (TodayActivity) hostTab(main);
		// The start is ready once today's list has matches or the reload layout shows that the
		// load failed.
		idleUntil(() -> today.matchCount > 0 || today.reloadLayout.getVisibility() == View.VISIBLE, 20000);
		return main;
	}

	/** Starts the current tab's activity as the platform's TabHost does, inside the tab content. */
	public static Activity hostTab(MainTabActivity main) {
		TabHost tabHost = main.getTabHost();
		// Robolectric's TabHost keeps the tab's intent but starts nothing, so the child is built
		// here by hand.
		Intent intent = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
		Class<? extends Activity> cls;
		try {
			cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
		Activity child = controller.get();
		// The parent and the current activity are set so getParent and getCurrentActivity work as
		// under a real TabHost.
		shadowOf(child).setParent(main);
		controller.create().start().postCreate(null).resume();
		ViewGroup content = (ViewGroup) main.findViewById(android.R.id.tabcontent);
		// The previous tab's view is removed, but its activity stays in hosted until the next
		// start.
		content.removeAllViews();
		content.addView(child.getWindow().getDecorView());
		shadowOf(main).setCurrentActivity(child);
		hosted.add(child);
		// One idle lets the child's posted start-up work run before it is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return child;
	}

	/** The texts shown under a view, in order. */
	public static void texts(View view, List<String> out) {
		// Hidden views and everything under them are skipped, and empty texts are left out.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), out);
			}
		}
	}
}
