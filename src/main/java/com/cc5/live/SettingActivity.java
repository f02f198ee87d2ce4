/*
 * Builds a settings screen whose sizes, margins, paddings and text sizes are scaled from the
 * device's pixel width against a 640-pixel design width. It then shows the stored settings as
 * checked or unchecked images. onCreate reads the screen width and only then calls initViews.
 * initViews looks up views from the settingactivity layout, sizes and labels them, and attaches
 * one shared click listener to the back button and to the option images wired below. Last, it
 * loads seven string settings from the application object and picks the image for each option.
 * Responding to clicks is left to that listener.
 */
package com.cc5.live;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

//设置Activity
public class SettingActivity extends Activity{
	//top bar
	private LinearLayout topBar;
	private TextView titleView;
	/**
	 * Back button, package-visible like the option image fields below, and wired to the same click
	 * listener as the options.
	 */
	Button goBackButton;
	//spaces
	private LinearLayout spaceLayout01,spaceLayout02,spaceLayout03,spaceLayout04;
	/**
	 * Inner layout of the top bar; it only receives a left padding of 17/640 of the screen width.
	 */
	private LinearLayout leftSpaceLayout;
	/**
	 * Separator rows that initViews fixes at a 1 px height, not scaled with the screen, and paints
	 * grey.
	 */
	private LinearLayout dividerLine01,dividerLine02,dividerLine03,dividerLine04;
	//setting views
	int screenWidth;
	/**
	 * Odds display switch, drawn with the radio images, plus three odds-type choices; when the
	 * screen opens, exactly one of the three gets the check1 image.
	 */
	ImageView oddsSwitch,oddsOption1,oddsOption2,oddsOption3;
	/**
	 * Vibrate and ring check images; each is driven by its own stored setting, so both, one or
	 * neither can be checked.
	 */
	ImageView vibrateSwitch,ringSwitch;
	/**
	 * Two match-type choices; the matchtype setting gives exactly one of them check1.
	 */
	ImageView matchTypeAll,matchTypeFollow;
	/**
	 * Refresh choices labelled 15s, 30s, 45s and 60s; the speed setting gives exactly one of them
	 * check1.
	 */
	ImageView refresh15Option,refresh30Option,refresh45Option,refresh60Option;
	/**
	 * Screen-sleep switch, drawn with the radio images like oddsSwitch and sized the same, 99x52
	 * on the 640 base.
	 */
	ImageView lockScreenSwitch;
	
	//初始化界面
	private void initViews(){
		//top bar
		topBar = (LinearLayout) findViewById(R.id.LinearLayout_topbar);
		// These lookups find views only because onCreate has already called setContentView with
		// the settingactivity layout; run earlier, they would return null and the first setter
		// would throw.
		titleView = (TextView)findViewById(R.id.textView_title);
		leftSpaceLayout = (LinearLayout)findViewById(R.id.LinearLayout1111);
		// Dimensions below are screenWidth*n/640 in integer math. Multiplying first keeps
		// precision, so only the final division truncates. On a 1080 px screen this padding is
		// 1080*17/640 = 28.6875, giving 28 px.
		leftSpaceLayout.setPadding(screenWidth*17/640, 0, 0, 0);
		LinearLayout.LayoutParams layoutParams;
		ViewGroup.LayoutParams sizeParams;
		// getLayoutParams returns the view's own params object, so changing it and setting it back
		// applies the change. Top bar height on a 1080 px screen: 1080*90/640 = 151.875, so 151
		// px.
		sizeParams = topBar.getLayoutParams();
		sizeParams.height = screenWidth*90/640;
		topBar.setLayoutParams(sizeParams);
		sizeParams = titleView.getLayoutParams();
		sizeParams.width = screenWidth*531/640;
		titleView.setLayoutParams(sizeParams);
		titleView.setTextColor(Color.parseColor("#ffffff"));
		// Text sizes divide by 720 rather than 640, as every screen's title does. On a 1080 px
		// screen that is 54 px.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,36*screenWidth/720);
		titleView.setText("功能设置");
		goBackButton = (Button)findViewById(R.id.button_goback);
		// Back button is 92x58 on the 640 base; on a 1080 px screen that is 155x97 px after
		// truncation.
		sizeParams = goBackButton.getLayoutParams();
		sizeParams.width = screenWidth*92/640;
		sizeParams.height = screenWidth*58/640;
		goBackButton.setLayoutParams(sizeParams);
		goBackButton.setTextColor(Color.parseColor("#ffffff"));
		// The back button shares the option listener, so what a tap on it does is decided by that
		// listener, not by this activity.
		goBackButton.setOnClickListener(onOptionClick);
		
		//spaces
		spaceLayout01 = (LinearLayout) findViewById(R.id.LinearLayout_space01);
		spaceLayout02 = (LinearLayout) findViewById(R.id.LinearLayout02);
		spaceLayout03 = (LinearLayout) findViewById(R.id.LinearLayout03);
		spaceLayout04 = (LinearLayout) findViewById(R.id.LinearLayout04);
		// The four section blocks get the same padding: 21/640 left and right, 29/640 top and
		// bottom, which is 35 and 48 px on a 1080 px screen.
		spaceLayout01.setPadding(screenWidth*21/640, screenWidth*29/640, screenWidth*21/640, screenWidth*29/640);
		spaceLayout02.setPadding(screenWidth*21/640, screenWidth*29/640, screenWidth*21/640, screenWidth*29/640);
		spaceLayout03.setPadding(screenWidth*21/640, screenWidth*29/640, screenWidth*21/640, screenWidth*29/640);
		spaceLayout04.setPadding(screenWidth*21/640, screenWidth*29/640, screenWidth*21/640, screenWidth*29/640);
		//dividers
		dividerLine01 = (LinearLayout) findViewById(R.id.LinearLayout011);
		dividerLine02 = (LinearLayout) findViewById(R.id.LinearLayout021);
		dividerLine03 = (LinearLayout) findViewById(R.id.LinearLayout031);
		dividerLine04 = (LinearLayout) findViewById(R.id.LinearLayout041);
		sizeParams = dividerLine01.getLayoutParams();
		sizeParams.height = 1;
		dividerLine01.setLayoutParams(sizeParams);
		dividerLine01.setBackgroundColor(Color.parseColor("#a6a6a6"));
		// Each later divider is given dividerLine01's params with height set to 1, so all four
		// carry a 1 px height.
		sizeParams = dividerLine01.getLayoutParams();
		sizeParams.height = 1;
		dividerLine02.setLayoutParams(sizeParams);
		dividerLine02.setBackgroundColor(Color.parseColor("#a6a6a6"));
		sizeParams = dividerLine01.getLayoutParams();
		sizeParams.height = 1;
		dividerLine03.setLayoutParams(sizeParams);
		dividerLine03.setBackgroundColor(Color.parseColor("#a6a6a6"));
		sizeParams = dividerLine01.getLayoutParams();
		sizeParams.height = 1;
		dividerLine04.setLayoutParams(sizeParams);
		dividerLine04.setBackgroundColor(Color.parseColor("#a6a6a6"));
		//titles
		TextView textView01 = (TextView)findViewById(R.id.textView_team);
		TextView textView02 = (TextView)findViewById(R.id.textView2);
		TextView textView03 = (TextView)findViewById(R.id.textView_title11);
		TextView textView04 = (TextView)findViewById(R.id.textView_title1);
		// Section headings use a 34/640 text size and one dark green colour, larger than the
		// 28/640 used for row labels and option texts further down.
		textView01.setTextSize(TypedValue.COMPLEX_UNIT_PX,34*screenWidth/640);
		textView02.setTextSize(TypedValue.COMPLEX_UNIT_PX,34*screenWidth/640);
		textView03.setTextSize(TypedValue.COMPLEX_UNIT_PX,34*screenWidth/640);
		textView04.setTextSize(TypedValue.COMPLEX_UNIT_PX,34*screenWidth/640);
		textView01.setTextColor(Color.parseColor("#12631e"));
		textView02.setTextColor(Color.parseColor("#12631e"));
		textView03.setTextColor(Color.parseColor("#12631e"));
		textView04.setTextColor(Color.parseColor("#12631e"));
		//switches
		oddsSwitch = (ImageView)findViewById(R.id.imageView_odds00);
		sizeParams = oddsSwitch.getLayoutParams();
		// Both switches are 99x52 on the 640 base; on a 1080 px screen that is 167x87 px.
		sizeParams.width = 99*screenWidth/640;
		sizeParams.height = 52*screenWidth/640;
		oddsSwitch.setLayoutParams(sizeParams);
		lockScreenSwitch = (ImageView)findViewById(R.id.imageView_lockscreen);
		sizeParams = lockScreenSwitch.getLayoutParams();
		sizeParams.width = 99*screenWidth/640;
		sizeParams.height = 52*screenWidth/640;
		lockScreenSwitch.setLayoutParams(sizeParams);
		//options
		oddsOption1 = (ImageView)findViewById(R.id.imageView_odds01);
		oddsOption2 = (ImageView)findViewById(R.id.imageView_odds02);
		oddsOption3 = (ImageView)findViewById(R.id.imageView_odds03);
		// Every option image and the back button get the same onOptionClick instance; that field
		// is set when the activity object is constructed, so it already exists here.
		oddsSwitch.setOnClickListener(onOptionClick);
		oddsOption1.setOnClickListener(onOptionClick);
		oddsOption2.setOnClickListener(onOptionClick);
		oddsOption3.setOnClickListener(onOptionClick);
		// A new params object for each option image keeps later margin changes from touching an
		// earlier view. Each image is 38x33 with 13 left and 56 right margins; on a 1080 px screen
		// that is 64x55 px with margins 21 and 94. The third odds option gets no right margin.
		layoutParams = new LinearLayout.LayoutParams(38*screenWidth/640, 33*screenWidth/640);
		layoutParams.setMargins(13*screenWidth/640, 0, 56*screenWidth/640, 0);
		oddsOption1.setLayoutParams(layoutParams);
		layoutParams = new LinearLayout.LayoutParams(38*screenWidth/640, 33*screenWidth/640);
		layoutParams.setMargins(13*screenWidth/640, 0, 56*screenWidth/640, 0);
		oddsOption2.setLayoutParams(layoutParams);
		layoutParams = new LinearLayout.LayoutParams(38*screenWidth/640, 33*screenWidth/640);
		layoutParams.setMargins(13*screenWidth/640, 0, 0, 0);
		oddsOption3.setLayoutParams(layoutParams);
		//textviews
		TextView oddsOptionText1 = (TextView)findViewById(R.id.textView_odds01);
		TextView oddsOptionText2 = (TextView)findViewById(R.id.textView_odds02);
		TextView oddsOptionText3 = (TextView)findViewById(R.id.textView_odds03);
		oddsOptionText1.setText("亚盘");
		oddsOptionText2.setText("欧盘");
		oddsOptionText3.setText("大小");
		// Option labels use the 28/640 row text size, 47 px on a 1080 px screen.
		oddsOptionText1.setTextSize(TypedValue.COMPLEX_UNIT_PX,28*screenWidth/640);
		oddsOptionText2.setTextSize(TypedValue.COMPLEX_UNIT_PX,28*screenWidth/640);
		oddsOptionText3.setTextSize(TypedValue.COMPLEX_UNIT_PX,28*screenWidth/640);
		TextView textView03Sub = (TextView)findViewById(R.id.textView_title2);
		textView03Sub.setTextSize(TypedValue.COMPLEX_UNIT_PX,28*screenWidth/640);
		textView03Sub.setText("显示指数");
		sizeParams = textView03Sub.getLayoutParams();
		// 499 equals 640 minus the 99-wide switch and twice the 21 row padding (640-99-42 = 499).
		sizeParams.width = screenWidth*499/640;
		textView03Sub.setLayoutParams(sizeParams);
		layoutParams = new LinearLayout.LayoutParams(screenWidth*499/640, 34*screenWidth/640);
		TextView textView04Sub = (TextView)findViewById(R.id.textView_title3);
		textView04Sub.setTextSize(TypedValue.COMPLEX_UNIT_PX,28*screenWidth/640);
		textView04Sub.setText("盘口选择");
		sizeParams = textView04Sub.getLayoutParams();
		// Row labels next to the option images get a fixed 165/640 width; the same width is used
		// for the notify, match type and refresh labels below.
		sizeParams.width = screenWidth*165/640;
		textView04Sub.setLayoutParams(sizeParams);
		TextView textView02Sub = (TextView)findViewById(R.id.textView_voten2);
		textView02Sub.setTextSize(TypedValue.COMPLEX_UNIT_PX,28*screenWidth/640);
		textView02Sub.setText("提醒方式");
		sizeParams = textView02Sub.getLayoutParams();
		sizeParams.width = screenWidth*165/640;
		textView02Sub.setLayoutParams(sizeParams);
		//switches
		vibrateSwitch = (ImageView) findViewById(R.id.imageView_notify01);
		ringSwitch = (ImageView) findViewById(R.id.imageView_notify02);
		vibrateSwitch.setOnClickListener(onOptionClick);
		ringSwitch.setOnClickListener(onOptionClick);
		// Vibrate and ring images use the same 38x33 size and 13/56 margins as the odds options.
		layoutParams = new LinearLayout.LayoutParams(38*screenWidth/640, 33*screenWidth/640);
		layoutParams.setMargins(13*screenWidth/640, 0, 56*screenWidth/640, 0);
		vibrateSwitch.setLayoutParams(layoutParams);
		layoutParams = new LinearLayout.LayoutParams(38*screenWidth/640, 33*screenWidth/640);
		layoutParams.setMargins(13*screenWidth/640, 0, 56*screenWidth/640, 0);
		ringSwitch.setLayoutParams(layoutParams);
		TextView textView02Title01 = (TextView) findViewById(R.id.textView_notify01);
		TextView textView02Title02 = (TextView) findViewById(R.id.textView_notify02);
		textView02Title01.setText("震动");
		textView02Title02.setText("铃声");
		textView02Title01.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28*screenWidth/640);
		textView02Title02.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28*screenWidth/640);
		//matchlist 1
		LinearLayout matchListLayout = (LinearLayout) findViewById(R.id.LinearLayout_matchtype);
		// Match type and reminder blocks get a 36/640 top padding, 60 px on a 1080 px screen.
		matchListLayout.setPadding(0, 36*screenWidth/640, 0, 0);
		//notification LinearLayout
		LinearLayout notifyLayout = (LinearLayout) findViewById(R.id.LinearLayout_notify);
		notifyLayout.setPadding(0, 36*screenWidth/640, 0, 0);
		TextView textView05Sub = (TextView)findViewById(R.id.textView_ticket2);
		textView05Sub.setTextSize(TypedValue.COMPLEX_UNIT_PX,28*screenWidth/640);
		textView05Sub.setText("赛事类型");
		sizeParams = textView05Sub.getLayoutParams();
		sizeParams.width = screenWidth*165/640;
		textView05Sub.setLayoutParams(sizeParams);
		//matchtypes
		matchTypeAll = (ImageView) findViewById(R.id.imageView_matchtype01);
		matchTypeFollow = (ImageView) findViewById(R.id.imageView_matchtype02);
		matchTypeAll.setOnClickListener(onOptionClick);
		matchTypeFollow.setOnClickListener(onOptionClick);
		// Both match-type images keep the right margin of 56, unlike the third odds option.
		layoutParams = new LinearLayout.LayoutParams(38*screenWidth/640, 33*screenWidth/640);
		layoutParams.setMargins(13*screenWidth/640, 0, 56*screenWidth/640, 0);
		matchTypeAll.setLayoutParams(layoutParams);
		layoutParams = new LinearLayout.LayoutParams(38*screenWidth/640, 33*screenWidth/640);
		layoutParams.setMargins(13*screenWidth/640, 0, 56*screenWidth/640, 0);
		matchTypeFollow.setLayoutParams(layoutParams);
		TextView matchAllTextView = (TextView) findViewById(R.id.textView_matchtype01);
		TextView matchFollowTextView = (TextView) findViewById(R.id.textView_matchtype02);
		matchAllTextView.setText("全部");
		matchFollowTextView.setText("关注");
		matchAllTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28*screenWidth/640);
		matchFollowTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28*screenWidth/640);
		//====refresh
		TextView textView06Sub = (TextView)findViewById(R.id.textView9);
		textView06Sub.setTextSize(TypedValue.COMPLEX_UNIT_PX,28*screenWidth/640);
		textView06Sub.setText("GPRS网络");
		sizeParams = textView06Sub.getLayoutParams();
		sizeParams.width = screenWidth*165/640;
		textView06Sub.setLayoutParams(sizeParams);
		refresh15Option = (ImageView) findViewById(R.id.imageView_update01);
		refresh30Option = (ImageView) findViewById(R.id.imageView_update02);
		refresh45Option = (ImageView) findViewById(R.id.imageView_update03);
		refresh60Option = (ImageView) findViewById(R.id.imageView_update04);
		refresh15Option.setOnClickListener(onOptionClick);
		refresh30Option.setOnClickListener(onOptionClick);
		refresh45Option.setOnClickListener(onOptionClick);
		refresh60Option.setOnClickListener(onOptionClick);
		// Refresh images use equal 15/640 margins on both sides, 25 px each on a 1080 px screen.
		// Each choice then takes 38+30 = 68 design units, 272 for all four.
		layoutParams = new LinearLayout.LayoutParams(38*screenWidth/640, 33*screenWidth/640);
		layoutParams.setMargins(15*screenWidth/640, 0, 15*screenWidth/640, 0);
		refresh15Option.setLayoutParams(layoutParams);
		layoutParams = new LinearLayout.LayoutParams(38*screenWidth/640, 33*screenWidth/640);
		layoutParams.setMargins(15*screenWidth/640, 0, 15*screenWidth/640, 0);
		refresh30Option.setLayoutParams(layoutParams);
		layoutParams = new LinearLayout.LayoutParams(38*screenWidth/640, 33*screenWidth/640);
		layoutParams.setMargins(15*screenWidth/640, 0, 15*screenWidth/640, 0);
		refresh45Option.setLayoutParams(layoutParams);
		layoutParams = new LinearLayout.LayoutParams(38*screenWidth/640, 33*screenWidth/640);
		layoutParams.setMargins(15*screenWidth/640, 0, 15*screenWidth/640, 0);
		refresh60Option.setLayoutParams(layoutParams);
		//=====refresh
		TextView refresh15TextView = (TextView) findViewById(R.id.textView_update01);
		TextView refresh30TextView = (TextView) findViewById(R.id.textView_update02);
		TextView refresh45TextView = (TextView) findViewById(R.id.textView_update03);
		TextView refresh60TextView = (TextView) findViewById(R.id.textView_update04);
		refresh15TextView.setText("15s");
		refresh30TextView.setText("30s");
		refresh45TextView.setText("45s");
		refresh60TextView.setText("60s");
		refresh15TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,28*screenWidth/640);
		refresh30TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,28*screenWidth/640);
		refresh45TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,28*screenWidth/640);
		refresh60TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,28*screenWidth/640);
		//Refresh LinearLayout
		LinearLayout refreshLayout = (LinearLayout) findViewById(R.id.LinearLayout_update);
		// Same 36/640 top padding as the match type and reminder blocks.
		refreshLayout.setPadding(0, 36*screenWidth/640, 0, 0);
		//======lockscreen
		TextView sleepTextView = (TextView) findViewById(R.id.textView10);
		sleepTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,28*screenWidth/640);
		sleepTextView.setText("禁止屏幕休眠");
		sizeParams = sleepTextView.getLayoutParams();
		sizeParams.width = screenWidth*499/640;
		sleepTextView.setLayoutParams(sizeParams);
		layoutParams = new LinearLayout.LayoutParams(screenWidth*499/640, 34*screenWidth/640);
		LinearLayout parentLayout01 = (LinearLayout) findViewById(R.id.LinearLayout001);
		LinearLayout parentLayout02 = (LinearLayout) findViewById(R.id.LinearLayout002);
		// The first parent block gets 24/640 padding above and below; the second gets it only
		// above.
		parentLayout01.setPadding(0, 24*screenWidth/640, 0, 24*screenWidth/640);
		parentLayout02.setPadding(0, 24*screenWidth/640, 0, 0);
		// The lock screen switch is wired here, after its size was set with the other switch near
		// the top.
		lockScreenSwitch.setOnClickListener(onOptionClick);
		// Every stored setting is a string compared with equals, so a null returned by loadSetting
		// would throw here. Values that match no case fall through to the else branch, which
		// selects the default option.
		ChaohuaApplication settingInfo = (ChaohuaApplication)getApplicationContext();
		// All seven keys are read before any image is chosen, so each branch below works only on
		// these local strings.
		String oddsShow = settingInfo.loadSetting("oddsshow");
		String oddsTypeId = settingInfo.loadSetting("oddstype");
		String notify01 = settingInfo.loadSetting("notify1");
		String notify02 = settingInfo.loadSetting("notify2");
		String matchStyle = settingInfo.loadSetting("matchtype");
		String refreshRate = settingInfo.loadSetting("speed");
		String isLockScreen = settingInfo.loadSetting("lockscreen");
		//判断是否要选中
		//lockscreen
		if(isLockScreen.equals("0")){
			// decodeResource decodes a new bitmap on every call, so each branch decodes its own
			// copies even of the same drawable.
			Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.radio0);
			lockScreenSwitch.setImageBitmap(bm);
		}
		else{
			Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.radio1);
			lockScreenSwitch.setImageBitmap(bm);
		}
		//show_odds?
		if(oddsShow.equals("0")){
			Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.radio0);
			oddsSwitch.setImageBitmap(bm);
		}
		else{
			Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.radio1);
			oddsSwitch.setImageBitmap(bm);
		}
		//choose_odds_type
		if(oddsTypeId.equals("1")){
			Bitmap bm01 = BitmapFactory.decodeResource(getResources(), R.drawable.check0);
			Bitmap bm02 = BitmapFactory.decodeResource(getResources(), R.drawable.check1);
			Bitmap bm03 = BitmapFactory.decodeResource(getResources(), R.drawable.check0);
			oddsOption1.setImageBitmap(bm01);
			oddsOption2.setImageBitmap(bm02);
			oddsOption3.setImageBitmap(bm03);
		}
		else if(oddsTypeId.equals("2")){
			Bitmap bm01 = BitmapFactory.decodeResource(getResources(), R.drawable.check0);
			Bitmap bm02 = BitmapFactory.decodeResource(getResources(), R.drawable.check0);
			Bitmap bm03 = BitmapFactory.decodeResource(getResources(), R.drawable.check1);
			oddsOption1.setImageBitmap(bm01);
			oddsOption2.setImageBitmap(bm02);
			oddsOption3.setImageBitmap(bm03);
		}
		else{
			Bitmap bm01 = BitmapFactory.decodeResource(getResources(), R.drawable.check1);
			Bitmap bm02 = BitmapFactory.decodeResource(getResources(), R.drawable.check0);
			Bitmap bm03 = BitmapFactory.decodeResource(getResources(), R.drawable.check0);
			oddsOption1.setImageBitmap(bm01);
			oddsOption2.setImageBitmap(bm02);
			oddsOption3.setImageBitmap(bm03);
		}
		//notification
		if(notify01.equals("0")){
			Bitmap bm01 = BitmapFactory.decodeResource(getResources(), R.drawable.check0);
			vibrateSwitch.setImageBitmap(bm01);
		}
		else{
			Bitmap bm02 = BitmapFactory.decodeResource(getResources(), R.drawable.check1);
			vibrateSwitch.setImageBitmap(bm02);
		}
		if(notify02.equals("0")){
			Bitmap bm01 = BitmapFactory.decodeResource(getResources(), R.drawable.check0);
			ringSwitch.setImageBitmap(bm01);
		}
		else{
			Bitmap bm02 = BitmapFactory.decodeResource(getResources(), R.drawable.check1);
			ringSwitch.setImageBitmap(bm02);
		}
		//matchtype
		if(matchStyle.equals("1")){
			Bitmap bm01 = BitmapFactory.decodeResource(getResources(), R.drawable.check0);
			Bitmap bm02 = BitmapFactory.decodeResource(getResources(), R.drawable.check1);
			matchTypeAll.setImageBitmap(bm01);
			matchTypeFollow.setImageBitmap(bm02);
		}
		else{
			Bitmap bm01 = BitmapFactory.decodeResource(getResources(), R.drawable.check1);
			Bitmap bm02 = BitmapFactory.decodeResource(getResources(), R.drawable.check0);
			matchTypeAll.setImageBitmap(bm01);
			matchTypeFollow.setImageBitmap(bm02);
		}
		//refreshtime
		if(refreshRate.equals("1")){
			Bitmap bm01 = BitmapFactory.decodeResource(getResources(), R.drawable.check0);
			Bitmap bm02 = BitmapFactory.decodeResource(getResources(), R.drawable.check1);
			Bitmap bm03 = BitmapFactory.decodeResource(getResources(), R.drawable.check0);
			Bitmap bm04 = BitmapFactory.decodeResource(getResources(), R.drawable.check0);
			refresh15Option.setImageBitmap(bm01);
			refresh30Option.setImageBitmap(bm02);
			refresh45Option.setImageBitmap(bm03);
			refresh60Option.setImageBitmap(bm04);
		}else if(refreshRate.equals("2")){
			Bitmap bm01 = BitmapFactory.decodeResource(getResources(), R.drawable.check0);
			Bitmap bm02 = BitmapFactory.decodeResource(getResources(), R.drawable.check0);
			Bitmap bm03 = BitmapFactory.decodeResource(getResources(), R.drawable.check1);
			Bitmap bm04 = BitmapFactory.decodeResource(getResources(), R.drawable.check0);
			refresh15Option.setImageBitmap(bm01);
			refresh30Option.setImageBitmap(bm02);
			refresh45Option.setImageBitmap(bm03);
			refresh60Option.setImageBitmap(bm04);
		}else if(refreshRate.equals("3")){
			Bitmap bm01 = BitmapFactory.decodeResource(getResources(), R.drawable.check0);
			Bitmap bm02 = BitmapFactory.decodeResource(getResources(), R.drawable.check0);
			Bitmap bm03 = BitmapFactory.decodeResource(getResources(), R.drawable.check0);
			Bitmap bm04 = BitmapFactory.decodeResource(getResources(), R.drawable.check1);
			refresh15Option.setImageBitmap(bm01);
			refresh30Option.setImageBitmap(bm02);
			refresh45Option.setImageBitmap(bm03);
			refresh60Option.setImageBitmap(bm04);
		}else{
			Bitmap bm01 = BitmapFactory.decodeResource(getResources(), R.drawable.check1);
			Bitmap bm02 = BitmapFactory.decodeResource(getResources(), R.drawable.check0);
			Bitmap bm03 = BitmapFactory.decodeResource(getResources(), R.drawable.check0);
			Bitmap bm04 = BitmapFactory.decodeResource(getResources(), R.drawable.check0);
			refresh15Option.setImageBitmap(bm01);
			refresh30Option.setImageBitmap(bm02);
			refresh45Option.setImageBitmap(bm03);
			refresh60Option.setImageBitmap(bm04);
		}
	}
	
	/**
	 * The listener is built with this activity when the object is constructed, before onCreate
	 * runs. The back button and the option images wired above share it.
	 */
	private View.OnClickListener onOptionClick = new SettingClickListener(SettingActivity.this);
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws; dropping the
		// title frees the top of the screen for the custom top bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settingactivity);
		//获取屏幕大小
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // screenWidth must be set before initViews, because every scaled size there is a fraction
        // of it. Left at 0, those dimensions and text sizes would all come out 0.
        screenWidth = dm.widthPixels;
		initViews();
	}

}
