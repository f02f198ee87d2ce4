/*
 * Robolectric tests that drive registration, login, the user centre and logout by clicking through
 * the screens, against a test server that control paths reset or set to answer with an empty body.
 * The submit and press helpers fill the two fields, click a button and idle the main looper until
 * either a toast or a new alert dialog appears. They return the toast text, or null when a dialog
 * appeared. Each test begins with AppHost.start, which resets the server first.
 */
package com.cc5.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Registration, login, the user centre and logout, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/** The start, then the user cell, which opens the login screen while nobody is logged in. */
	private static LoginActivity openLogin() throws Exception {
		// LinearLayout_space01 is the user cell of the bottom bar. With nobody logged in it starts
		// LoginActivity, which follow then builds.
		AppHost.start().findViewById(R.id.LinearLayout_space01).performClick();
		return AppHost.follow(LoginActivity.class);
	}

	/**
	 * The login state is read back from the application object to check what a login or logout
	 * stored.
	 */
	private static ChaohuaApplication app() {
		return (ChaohuaApplication) RuntimeEnvironment.getApplication();
	}

	/** Types the pair into the screen's fields, presses its button and waits for a toast (its text) or a dialog (null). */
	private static String submit(Activity screen, String user, String password) {
		((EditText) screen.findViewById(R.id.editText_msg)).setText(user);
		((EditText) screen.findViewById(R.id.EditText01)).setText(password);
		// button_goback1 is the submit button on both the login and the registration screen.
		return press(screen.findViewById(R.id.button_goback1));
	}

	private static String press(View button) {
		// The toast count and the latest dialog are sampled before the click, so only feedback
		// caused by this click ends the wait.
		int toasts = ShadowToast.shownToastCount();
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		button.performClick();
		// The request runs off the main thread and posts its result back, so the looper must be
		// idled. 15 s allows for the round trip.
		AppHost.idleUntil(() -> ShadowToast.shownToastCount() > toasts || dialogAfter(before) != null, 15000);
		// A dialog takes precedence: if both a dialog and a toast appeared, null is returned.
		return dialogAfter(before) != null ? null : ShadowToast.getTextOfLatestToast();
	}

	private static AlertDialog dialogAfter(AlertDialog before) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// ProgressDialog extends AlertDialog, so the loading spinner is excluded. An unchanged or
		// dismissed dialog also counts as none.
		return d != before && !(d instanceof ProgressDialog) && d.isShowing() ? d : null;
	}

	private static int userIcon(MainTabActivity main) {
		// Cycling onPause and onResume lets the main tab redraw its user icon from the current
		// login state. The assertions after login and logout depend on this refresh.
		Instrumentation platform = ActivityThread.currentActivityThread().getInstrumentation();
		platform.callActivityOnPause(main);
		platform.callActivityOnResume(main);
		// The check reads which drawable resource the icon was built from.
		return shadowOf(((ImageView) main.findViewById(R.id.imageView1_usercenter)).getDrawable()).getCreatedFromResId();
	}

	/** No network, then an empty answer, each retried from its dialog; the last retry gets through. */
	private static String retryThrough(Activity screen, String user, String password, String path) throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every known network is marked disconnected, so the app's connectivity check fails before
		// any request is sent.
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			shadowOf(cm).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, info.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
		}
		assertNull(submit(screen, user, password));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("抱歉,您的网络无法连通,请您检查网络设置后重试。", shadowOf(dialog).getMessage().toString());
		// Only the mobile network is restored, which is enough for the check to pass on the retry.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		// The server now answers this path with an empty body, which the app reports with the
		// server-error dialog rather than a toast.
		AppHost.server("/control/empty?path=" + path);
		assertNull(press(dialog.getButton(DialogInterface.BUTTON_POSITIVE)));
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("抱歉,出错了,无法与服务器取得正常通信。", shadowOf(dialog).getMessage().toString());
		// The reset before the second retry lets that request succeed, so its toast text is
		// returned.
		AppHost.server("/control/reset");
		return press(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	@Test
	public void registerLogInSeeTheUserCentreAndLogOut() throws Exception {
		MainTabActivity main = AppHost.start();
		main.findViewById(R.id.LinearLayout_space01).performClick();
		LoginActivity login = AppHost.follow(LoginActivity.class);
		// The register link replaces the login screen rather than stacking on top of it.
		login.registerLink.performClick();
		assertTrue(login.isFinishing());
		RegActivity reg = AppHost.follow(RegActivity.class);
		// The password contains a space and an ampersand. The later assertions check that both
		// survive the request and are stored unchanged.
		assertEquals("注册成功,请使用刚才注册的账号与密码登陆!", submit(reg, "newfan", "pass 1&2"));
		assertTrue(reg.isFinishing());
		login = AppHost.follow(LoginActivity.class);
		assertEquals("登陆成功!", submit(login, "newfan", "pass 1&2"));
		assertTrue(login.isFinishing());
		UsercenterActivity centre = AppHost.follow(UsercenterActivity.class);
		assertEquals("newfan", ((TextView) centre.findViewById(R.id.textView_team)).getText().toString());
		assertEquals("newfan", app().getUserName());
		assertEquals("pass 1&2", app().getPassword());
		// The passport is checked only for its shape: 32 lowercase hex characters.
		assertTrue(app().getPassport().matches("[0-9a-f]{32}"));
		assertEquals("newfan", app().loadSetting("username"));
		assertEquals("pass 1&2", app().loadSetting("password"));
		assertEquals(R.drawable.bottom_menu_user_yes, userIcon(main));

		// Going back from the user centre finishes it with RESULT_OK. The same cell then reopens
		// the centre, because the login persists.
		centre.goBackButton.performClick();
		assertTrue(centre.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(centre).getResultCode());
		main.findViewById(R.id.LinearLayout_space01).performClick();
		centre = AppHost.follow(UsercenterActivity.class);
		centre.logoutButton.performClick();
		assertTrue(centre.isFinishing());
		// Logout clears the name, password and passport to empty strings, not to null.
		assertEquals("", app().getUserName());
		assertEquals("", app().getPassword());
		assertEquals("", app().getPassport());
		assertEquals(R.drawable.bottom_menu_user_no, userIcon(main));
		main.findViewById(R.id.LinearLayout_space01).performClick();
		// With nobody logged in again, the same cell leads back to the login screen.
		AppHost.follow(LoginActivity.class);
	}

	@Test
	public void aWrongPasswordIsToldAndNobodyLogsIn() throws Exception {
		LoginActivity login = openLogin();
		assertEquals("用户名或密码错误", submit(login, "demo", "wrong"));
		assertFalse(login.isFinishing());
		// A failed login starts no other screen, so nextStarted is null.
		assertNull(AppHost.nextStarted());
		assertEquals("", app().getUserName());
	}

	@Test
	public void emptyFieldsArePromptedWithoutARequest() throws Exception {
		LoginActivity login = openLogin();
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		// A whitespace-only name counts as empty.
		assertEquals("请输入帐号", submit(login, " ", "demo123"));
		assertEquals("请输入密码", submit(login, "demo", ""));
		login.registerLink.performClick();
		RegActivity reg = AppHost.follow(RegActivity.class);
		assertEquals("请输入帐号", submit(reg, "", "x"));
		assertEquals("请输入密码", submit(reg, "someone", " "));
		// Every prompt came as a toast and no new dialog appeared, which shows that no request was
		// sent.
		assertEquals(shown, ShadowAlertDialog.getLatestAlertDialog());
		reg.loginLink.performClick();
		assertTrue(reg.isFinishing());
		AppHost.follow(LoginActivity.class);
	}

	@Test
	public void aTakenNameIsTold() throws Exception {
		openLogin().registerLink.performClick();
		RegActivity reg = AppHost.follow(RegActivity.class);
		assertEquals("该用户名已被注册", submit(reg, "demo", "other"));
		assertFalse(reg.isFinishing());
		assertNull(AppHost.nextStarted());
	}

	@Test
	public void loginFromAPromptOnlyCloses() throws Exception {
		AppHost.start();
		// The loginandclose extra makes a successful login only finish the screen, without opening
		// the user centre.
		Intent prompt = new Intent(app(), LoginActivity.class).putExtra("loginandclose", "loginandclose");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, prompt).setup().get();
		assertEquals("登陆成功!", submit(login, "demo", "demo123"));
		assertTrue(login.isFinishing());
		assertNull(AppHost.nextStarted());
		assertEquals("demo", app().getUserName());
	}

	@Test
	public void noNetworkAndEmptyAnswersOfferRetry() throws Exception {
		openLogin().registerLink.performClick();
		RegActivity reg = AppHost.follow(RegActivity.class);
		// Registration and login each pass through both failure dialogs before they succeed on the
		// last retry.
		assertEquals("注册成功,请使用刚才注册的账号与密码登陆!", retryThrough(reg, "later", "pw", "/app/reg_post.aspx"));
		LoginActivity login = AppHost.follow(LoginActivity.class);
		assertEquals("登陆成功!", retryThrough(login, "demo", "demo123", "/app/login_post.aspx"));
		AppHost.follow(UsercenterActivity.class);
		assertEquals("demo", app().getUserName());
	}
}
