/*
 * Collects an account name and password, logs in over HTTP and stores the session. initViews
 * scales the layout to the screen width and prefills both fields from credentials held by the
 * application object. A click reaches validateInput, which checks for empty fields and then calls
 * checkNetworkAndLogin; that either shows a retry/cancel dialog when offline or hands off to
 * LoginTask. handleLoginResponse then parses the reply kept in response, saves the name, password
 * and passport, and either opens the user center or just closes, depending on the extra read at
 * start-up.
 */
package com.cc5.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class LoginActivity extends Activity {
	
	private LinearLayout topBar;

	private LinearLayout bottomLayout;

	private LinearLayout headerLayout;

	private LinearLayout tipLayout;

	private LinearLayout passwordInputLayout;

	private LinearLayout passwordLayout;

	private LinearLayout usernameLayout;

	private LinearLayout backLayout;

	private TextView tipTitle;

	Button backButton;

	Button loginButton;

	TextView registerLink;

	private TextView titleText;

	private TextView usernameLabel;

	private TextView passwordLabel;

	private EditText usernameInput;

	private EditText passwordInput;

	/**
	 * Trimmed copy of the typed name, set by validateInput and used when building the request and
	 * saving.
	 */
	private String username = "";

	/**
	 * Starts as the typed password but is replaced by the third field of a successful reply before
	 * it is saved.
	 */
	private String password = "";

	int screenWidth;

	/**
	 * When equal to "loginandclose", a successful login closes this screen without opening the
	 * user center.
	 */
	String closeMode = "";

	/**
	 * Shared by the register link and both buttons, created with a reference to this activity.
	 */
	private View.OnClickListener clickListener = new LoginClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.loginactivity);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;

		initViews();
		
		// With no extras the exception is swallowed and closeMode stays empty, so login goes on to
		// the user center.
		try {
			closeMode = getIntent().getExtras().getString("loginandclose");
		} catch (Exception e) {

		}
	}

	private void initViews() {

		this.topBar = (LinearLayout) this
				.findViewById(R.id.LinearLayout_topbar);
		this.titleText = (TextView) this.findViewById(R.id.textView_title);

		this.tipTitle = (TextView) this.findViewById(R.id.textView_team);
		this.registerLink = (TextView) this.findViewById(R.id.textView2);

		this.tipTitle.setText("还没有注册?");
		this.registerLink.setText("点击马上注册");
		this.registerLink.setTextColor(Color.parseColor("#12791d"));
		// The register prompt is clickable and routed through the same listener as the buttons.
		this.registerLink.setOnClickListener(this.clickListener);

		this.usernameLabel = (TextView) this
				.findViewById(R.id.textView_username);
		this.passwordLabel = (TextView) this
				.findViewById(R.id.textView_password);
		this.usernameInput = (EditText) this.findViewById(R.id.editText_msg);
		this.passwordInput = (EditText) this.findViewById(R.id.EditText01);

		android.view.ViewGroup.LayoutParams usernameLabelParams = this.usernameLabel
				.getLayoutParams();
		// Labels get 124/640 of the width, e.g. 720 * 124 / 640 = 139 pixels on a 720-pixel
		// screen.
		usernameLabelParams.width = this.screenWidth * 124 / 640;
		this.usernameLabel.setLayoutParams(usernameLabelParams);

		android.view.ViewGroup.LayoutParams passwordLabelParams = this.passwordLabel
				.getLayoutParams();
		passwordLabelParams.width = this.screenWidth * 124 / 640;
		this.passwordLabel.setLayoutParams(passwordLabelParams);

		android.view.ViewGroup.LayoutParams topBarParams = this.topBar
				.getLayoutParams();
		topBarParams.height = this.screenWidth * 90 / 640;
		this.topBar.setLayoutParams(topBarParams);

		android.view.ViewGroup.LayoutParams titleParams = this.titleText
				.getLayoutParams();
		titleParams.width = this.screenWidth * 531 / 640;
		this.titleText.setLayoutParams(titleParams);
		this.titleText.setTextColor(Color.parseColor("#ffffff"));
		this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 36 / 720);

		this.headerLayout = (LinearLayout) this
				.findViewById(R.id.LinearLayout_h);
		android.view.ViewGroup.LayoutParams headerParams = this.headerLayout
				.getLayoutParams();
		headerParams.height = this.screenWidth * 117 / 640;
		this.headerLayout.setLayoutParams(headerParams);
		this.headerLayout.setPadding(this.screenWidth * 42 / 640, 0, 0, 0);

		this.tipLayout = (LinearLayout) this.findViewById(R.id.LinearLayout_n);
		android.view.ViewGroup.LayoutParams tipParams = this.tipLayout
				.getLayoutParams();
		tipParams.height = this.screenWidth * 119 / 640;
		this.tipLayout.setLayoutParams(tipParams);

		this.usernameLayout = (LinearLayout) this
				.findViewById(R.id.LinearLayout_n1);
		android.view.ViewGroup.LayoutParams usernameLayoutParams = this.usernameLayout
				.getLayoutParams();
		usernameLayoutParams.width = this.screenWidth * 560 / 640;
		usernameLayoutParams.height = this.screenWidth * 84 / 640;
		this.usernameLayout.setLayoutParams(usernameLayoutParams);

		this.passwordLayout = (LinearLayout) this
				.findViewById(R.id.LinearLayout_p);
		android.view.ViewGroup.LayoutParams passwordLayoutParams = this.passwordLayout
				.getLayoutParams();
		passwordLayoutParams.height = this.screenWidth * 84 / 640;
		this.passwordLayout.setLayoutParams(passwordLayoutParams);

		this.passwordInputLayout = (LinearLayout) this
				.findViewById(R.id.LinearLayout_p1);
		android.view.ViewGroup.LayoutParams passwordInputParams = this.passwordInputLayout
				.getLayoutParams();
		passwordInputParams.width = this.screenWidth * 560 / 640;
		passwordInputParams.height = this.screenWidth * 84 / 640;
		this.passwordInputLayout.setLayoutParams(passwordInputParams);

		this.bottomLayout = (LinearLayout) this
				.findViewById(R.id.LinearLayout_t);
		android.view.ViewGroup.LayoutParams bottomParams = this.bottomLayout
				.getLayoutParams();
		bottomParams.height = this.screenWidth * 153 / 640;
		this.bottomLayout.setLayoutParams(bottomParams);

		this.backLayout = (LinearLayout) this
				.findViewById(R.id.LinearLayout1111);
		this.backButton = (Button) this.findViewById(R.id.button_goback);
		android.view.ViewGroup.LayoutParams backButtonParams = this.backButton
				.getLayoutParams();
		backButtonParams.width = this.screenWidth * 92 / 640;
		backButtonParams.height = this.screenWidth * 58 / 640;
		this.backButton.setLayoutParams(backButtonParams);
		this.backButton.setTextColor(Color.parseColor("#ffffff"));
		this.backButton.setOnClickListener(this.clickListener);
		this.backLayout.setPadding(this.screenWidth * 17 / 640, 0, 0, 0);

		this.loginButton = (Button) this.findViewById(R.id.button_goback1);
		android.view.ViewGroup.LayoutParams loginButtonParams = this.loginButton
				.getLayoutParams();
		loginButtonParams.width = this.screenWidth * 560 / 640;
		loginButtonParams.height = this.screenWidth * 88 / 640;
		this.loginButton.setLayoutParams(loginButtonParams);
		this.loginButton.setTextColor(Color.parseColor("#ffffff"));
		this.loginButton.setOnClickListener(this.clickListener);
		this.loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 34 / 720);

		this.tipTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 34 / 720);
		this.registerLink.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 34 / 720);

		// Prefills the form from the application object, so credentials saved by an earlier
		// successful login appear already filled in.
		ChaohuaApplication myApplication = (ChaohuaApplication) getApplicationContext();
		String savedUsername = myApplication.getUserName();
		String savedPassword = myApplication.getPassword();

		this.usernameInput.setText(savedUsername);
		this.passwordInput.setText(savedPassword);
	}

	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	// 输入验证
	final void validateInput() {

		this.username = this.usernameInput.getText().toString();
		this.password = this.passwordInput.getText().toString();

		this.username = this.username.trim();
		this.password = this.password.trim();

		if (this.username.equals("")) {
			this.showToast("请输入帐号");
		} else if (this.password.equals("")) {
			this.showToast("请输入密码");
		} else {
			this.checkNetworkAndLogin();
		}

	}

	/**
	 * Offline, the dialog's retry and cancel buttons decide what happens next; online, LoginTask
	 * takes over with 100 passed as its argument.
	 */
	final void checkNetworkAndLogin() {

		NetHelper nethelper = new NetHelper();
		boolean isConnected = nethelper.isNetworkConnected(this);

		if (!isConnected) {
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage(
							"抱歉,您的网络无法连通,请您检查网络设置后重试。")
					.setPositiveButton("重试",
							new LoginConfirmListener(this)).setNegativeButton(
							"取消", new LoginCancelListener(this)).show();
		} else {
			LoginTask loginTask = new LoginTask(this);
			loginTask.execute(100);
		}

	}

	/**
	 * Reply text read by handleLoginResponse; starts empty.
	 */
	String response = "";

	ProgressDialog progressDialog = null;

	/**
	 * Despite its name this performs the GET itself and returns the reply body, with name and
	 * password URL-encoded and a time value from formatTime appended.
	 */
	final String buildLoginUrl() {
		// 发送登录请求,成功时服务器返回 ok|passport|密码
		NetHelper nethelper = new NetHelper();
		return nethelper.httpGet("http://passport.example/app/login_post"
				+ ".aspx?u=" + Uri.encode(this.username) + "&p=" + Uri.encode(this.password) + "&t="
				+ nethelper.formatTime());
	}

	/**
	 * Acts only on a reply with "ok|" and exactly three '|'-separated fields; every other reply is
	 * shown as a toast as received.
	 */
	final void handleLoginResponse() {

		// Matches "ok|" anywhere in the reply, not only at its start.
		if (this.response.indexOf("ok|") != -1) {

			// For "ok|abc|xyz" the passport becomes "abc" and the stored password "xyz"; a reply
			// such as "ok|abc" has two fields and is only shown as a toast.
			if (this.response.split("\\|").length == 3) {

				String passport = this.response.split("\\|")[1];
				this.password = this.response.split("\\|")[2];

				NetHelper nethelper = new NetHelper();

				ChaohuaApplication myApplication = (ChaohuaApplication) getApplicationContext();
				myApplication.setUserName(this.username);
				myApplication.setPassword(this.password);
				myApplication.setPassport(passport);

				// Saved under these keys in addition to the application object.
				nethelper.savePreference(this, "username", this.username);
				nethelper.savePreference(this, "password", this.password);

				this.showToast("登陆成功!");

				if (!this.closeMode.equals("loginandclose")) {
					Intent intent = new Intent();
					intent.setClass(this, UsercenterActivity.class);
					startActivity(intent);
				}
				// Finishes in both cases, so the user center, when opened, replaces this screen.
				finish();

			} else {
				this.showToast(this.response);
			}

		} else {

			this.showToast(this.response);
		}
	}
}
