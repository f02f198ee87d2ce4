/*
 * Builds a user-center screen whose views are sized in proportion to the display width. onCreate
 * reads the width in pixels and the user name held by the application object, and opens the login
 * screen when that name is empty. initViews then finds each view, scales its size, padding or text
 * size from the width, and attaches one shared click listener.
 */
package com.cc5.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UsercenterActivity extends Activity {

	/**
	 * One listener instance, built with this activity, handles clicks for the user name text, both
	 * go-back buttons and the logout button.
	 */
	private View.OnClickListener clickListener = new UsercenterClickListener(this);
	
	private LinearLayout topBar, sideLayout;
	private LinearLayout contentLayout,memberLayout,memberLayoutExtra;
	/** UI视图 */
	private TextView titleView, userNameView;
	Button goBackButton, goBackAltButton, logoutButton;
	String userName;
	/**
	 * Each size in initViews is this value times a design ratio, so it must be read before
	 * initViews runs.
	 */
	int screenWidth;
	
	private void initViews() {
		topBar = (LinearLayout) findViewById(R.id.LinearLayout_topbar);
		titleView = (TextView) findViewById(R.id.textView_title);
		userNameView = (TextView) findViewById(R.id.textView_team);
		logoutButton = (Button) findViewById(R.id.button_logout);
		sideLayout = (LinearLayout) findViewById(R.id.LinearLayout_s);
		
		// The same params variable is reused for each view; every change is written back with
		// setLayoutParams so the new size takes effect.
		ViewGroup.LayoutParams l = topBar.getLayoutParams();
		// Integer math multiplies before dividing so precision is kept until the end: on a 1080 px
		// wide screen, 90 * 1080 / 640 = 151 (151.875 truncated).
		l.height = (90 * screenWidth / 640);
		topBar.setLayoutParams(l);
		
		l = sideLayout.getLayoutParams();
		l.width = (22 * screenWidth / 640);
		sideLayout.setLayoutParams(l);
		
		l = titleView.getLayoutParams();
		l.width = (531 * screenWidth / 640);
		titleView.setLayoutParams(l);
		
		titleView.setTextColor(Color.parseColor("#ffffff"));
		// Text sizes use a 720 px base instead of 640; 36 * 1080 / 720 = 54 px.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * screenWidth / 720);
		
		contentLayout = (LinearLayout) findViewById(R.id.LinearLayout1111);
		goBackButton = (Button) findViewById(R.id.button_goback);
		l = goBackButton.getLayoutParams();
		l.width = (92 * screenWidth / 640);
		l.height = (58 * screenWidth / 640);
		goBackButton.setLayoutParams(l);
		goBackButton.setTextColor(Color.parseColor("#ffffff"));
		
		userNameView.setText(userName);
		userNameView.setTextColor(Color.parseColor("#e45801"));
		userNameView.setOnClickListener(clickListener);
		userNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34 * screenWidth / 720);
		
		// Left padding on a 1080 px screen: 17 * 1080 / 640 = 28.
		contentLayout.setPadding(17 * screenWidth / 640, 0, 0, 0);
		goBackButton.setOnClickListener(clickListener);
		
		//两个按钮
		goBackAltButton = (Button) findViewById(R.id.button_goback1);
		
		goBackAltButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34 * screenWidth / 720);
		logoutButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34 * screenWidth / 720);
		
		l = goBackAltButton.getLayoutParams();
		l.width = (258 * screenWidth / 640);
		l.height = (88 * screenWidth / 640);
		goBackAltButton.setLayoutParams(l);
		l = logoutButton.getLayoutParams();
		l.width = (258 * screenWidth / 640);
		l.height = (88 * screenWidth / 640);
		logoutButton.setLayoutParams(l);
		
		goBackAltButton.setTextColor(Color.parseColor("#ffffff"));
		logoutButton.setTextColor(Color.parseColor("#ffffff"));
		goBackAltButton.setOnClickListener(clickListener);
		logoutButton.setOnClickListener(clickListener);
		userNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34 * screenWidth / 720);
		memberLayout =  (LinearLayout) findViewById(R.id.LinearLayout_member);
		l = memberLayout.getLayoutParams();
		l.width = (528 * screenWidth / 640);
		l.height = (478 * screenWidth / 640);
		memberLayout.setLayoutParams(l);
		memberLayoutExtra = (LinearLayout) findViewById(R.id.LinearLayout_member1);
		l = memberLayoutExtra.getLayoutParams();
		// Only the height is scaled here; the width keeps whatever the layout resource gives it.
		l.height = (579 * screenWidth / 640);
		memberLayoutExtra.setLayoutParams(l);
		
		userNameView.setPadding(0, 0, 0, 45 * screenWidth / 640);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.usercenteractivity);

		// 获取分辨率
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		// An empty name is read as not logged in, so the login screen is started and this activity
		// is asked to finish.
		userName = ((ChaohuaApplication) getApplicationContext()).getUserName();
		if (userName.equals("")) {
			Intent in = new Intent();
			in.setClass(this, LoginActivity.class);
			startActivity(in);
			this.finish();
		}

		// Runs last because it reads both userName and screenWidth.
		initViews();
		
		
	}

}
