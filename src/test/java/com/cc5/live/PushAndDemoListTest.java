/*
 * Covers the app's push receiver and the standalone pull-to-refresh demo list. push broadcasts an
 * intent to the app's own package and runs the main looper, so the receiver has acted before the
 * assertions run. result builds the bind and unbind outcome intents, and bound reads the bind_flag
 * preference the receiver writes. The demo test opens PullToRefreshListView directly, drags its
 * list down with touch events, and checks the renumbered items and the header time text.
 */
package com.cc5.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push receiver's callbacks as the manifest joins them, and the pull-to-refresh demo list. */
@RunWith(RobolectricTestRunner.class)
public class PushAndDemoListTest {

	/** Delivers an intent as the push service (and the stand-in's startWork) does: a broadcast to the app's receiver. */
	private static void push(Intent intent) {
		// setPackage restricts delivery to this app's own receiver. Idling the main looper runs
		// onReceive before push returns.
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(intent.setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent result(String method, int errorCode) {
		// Carries the callback name under "method" and the outcome under "error_code". The
		// receiver reads 0 as success.
		return new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE).putExtra("method", method).putExtra("error_code", errorCode);
	}

	private static boolean bound() {
		// Defaults to false when the receiver has not written the flag yet.
		return RuntimeEnvironment.getApplication().getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("bind_flag", false);
	}

	@Test
	public void bindResultsSetTheFlagAndUnbindClearsIt() throws Exception {
		// Starting the app leads to a bind, so the flag is already true before any result is
		// pushed.
		AppHost.start();
		assertTrue(bound());
		// Only a result with error code 0 changes the flag. Unbind 0 clears it, bind 1 leaves it
		// cleared, bind 0 sets it, and unbind 1 leaves it set.
		push(result("unbind", 0));
		assertFalse(bound());
		push(result("bind", 1));
		assertFalse(bound());
		push(result("bind", 0));
		assertTrue(bound());
		push(result("unbind", 1));
		assertTrue(bound());
	}

	@Test
	public void aMessageRaisesTheGoalNotification() throws Exception {
		MainTabActivity main = AppHost.start();
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		push(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).putExtra("message", "阿森纳 1-0 切尔西").putExtra("custom_content", "{\"mykey\":\"1\"}"));
		push(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).putExtra("message", "曼联 0-1 利物浦"));
		// Two messages leave one posted notification that carries the second message's text. So
		// the later message replaces the earlier one.
		assertEquals(1, shadowOf(manager).size());
		Notification n = shadowOf(manager).getNotification(0);
		assertEquals(R.drawable.ic_launcher, n.icon);
		assertEquals("进球了!", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("曼联 0-1 利物浦", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("进球了!", n.tickerText.toString());
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(Notification.DEFAULT_SOUND, n.defaults);
		// The content intent is an activity PendingIntent. Its saved intent opens MainTabActivity
		// with the message text under "msg".
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertTrue(shadowOf(n.contentIntent).isActivityIntent());
		assertEquals(MainTabActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("曼联 0-1 利物浦", tap.getStringExtra("msg"));
	}

	@Test
	public void theDemoListShowsTwentyItemsAndRefreshesOnAPull() {
		PullToRefreshListView demo = Robolectric.buildActivity(PullToRefreshListView.class,
				new Intent(RuntimeEnvironment.getApplication(), PullToRefreshListView.class)).setup().get();
		XListView list = (XListView) demo.findViewById(R.id.xListView);
		// headerHeight is only known after layout. The pull distance below is measured in
		// multiples of it.
		AppHost.idleUntil(() -> list.headerHeight > 0, 5000);
		ListAdapter items = list.getAdapter();
		// 22 items means position 0 and position 21 are header and footer entries around the 20
		// rows; items 1 to 20 are the labels.
		assertEquals(22, items.getCount());
		assertEquals("refresh cnt 1", items.getItem(1));
		assertEquals("refresh cnt 20", items.getItem(20));
		List<String> shown = new ArrayList<String>();
		AppHost.texts(list, shown);
		assertTrue(shown.toString(), shown.contains("refresh cnt 1"));

		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		// Moves three header heights down in a single event, then idles 50 ms before UP, so the
		// release happens well past the header's own height.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 50 + 3 * list.headerHeight, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 50 + 3 * list.headerHeight, 0));
		AppHost.idleFor(500);
		items = list.getAdapter();
		assertEquals(22, items.getCount());
		// A refresh renumbers every label up by one: item 1 goes from "refresh cnt 1" to 2, and
		// item 20 from 20 to 21.
		assertEquals("refresh cnt 2", items.getItem(1));
		assertEquals("refresh cnt 21", items.getItem(20));
		assertEquals("刚刚", ((TextView) list.findViewById(R.id.xlistview_header_time)).getText().toString());
	}
}
