/*
 * Shows one match in detail. onCreate measures the display width in pixels, then bindIntentData
 * reads the match fields passed as Intent extras, sizes every header view as a fraction of that
 * width, fills in league, teams, cards, score and status, and points the embedded WebView at a
 * page built from the match id. Team logos are cached as files under the external storage
 * directory: downloadTeamLogos fetches any that are missing, then loadTeamLogos decodes both files
 * into the logo views. All button and tab-label clicks go to one shared listener.
 */
package com.cc5.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

public class MatchActivity extends Activity {

	/**
	 * Display width in pixels. Layout sizes below scale against a 640-unit-wide design and text
	 * sizes against 720, and integer division truncates each result.
	 */
	int screenWidth;

	private ImageView team1Logo;
	private ImageView team2Logo;

	private TextView team1NameView;
	private TextView team2NameView;

	private TextView leagueView;
	private TextView matchTimeView;

	private TextView statusView;

	private TextView score1View;
	private TextView vsView;
	private TextView score2View;

	private TextView halfView;

	private LinearLayout infoLayout;

	private LinearLayout team1Layout;
	private LinearLayout team2Layout;

	private LinearLayout column1Layout;
	private LinearLayout column2Layout;
	private LinearLayout column3Layout;

	private LinearLayout tabBarLayout;

	private LinearLayout topBarLayout;
	Button backButton;
	Button chatButton;
	Button voteButton;

	private TextView titleView;
	TextView teamLabel;
	TextView analysisLabel;
	TextView oddsLabel;
	TextView commentLabel;

	WebView webView;

	private LinearLayout backLayout;
	private LinearLayout voteLayout;

	String matchId;
	private String team1Id;
	private String team2Id;

	String team1Name;
	String team2Name;

	/**
	 * Returns the decoded bitmap, or null when the file does not exist or any exception is thrown
	 * while decoding. BitmapFactory.decodeFile also returns null for a file it cannot decode, so a
	 * null check is all callers need.
	 */
	private Bitmap loadBitmap(String path) {
		Bitmap bmp = null;
		try {
			File mFile = new File(path);
			if (mFile.exists()) {
				bmp = BitmapFactory.decodeFile(path);
			}
		} catch (Exception e) {
			bmp = null;
		}
		return bmp;
	}

	/**
	 * 获得比赛的网址后缀
	 */
	final String getIdSuffix(String id) {
		// Takes the last three characters and reparses them so leading zeros drop: "2014045" gives
		// "045", then 45, then "45". The id needs at least three characters and a numeric tail,
		// otherwise substring or parseInt throws.
		int len = id.length();
		String tmps = id.substring(len - 3, len);
		int iMatchId = Integer.parseInt(tmps);

		return String.valueOf(iMatchId);
	}

	/**
	 * One listener instance, created with this activity, serves all three top-bar buttons and all
	 * four tab labels registered in bindIntentData.
	 */
	private View.OnClickListener clickListener = new MatchClickListener(this);

	/**
	 * Runs once from onCreate, after setContentView and after screenWidth is set. Every extra is
	 * read as a String, and the card, status and league-colour extras must be present because they
	 * are used without a null check.
	 */
	private void bindIntentData() {
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		matchId = bundle.getString("matchid");

		String lg = bundle.getString("league");
		String lgc = bundle.getString("leaguecolor");
		String mt = bundle.getString("matchtime");
		String st = bundle.getString("status");
		team1Name = bundle.getString("team1");
		team2Name = bundle.getString("team2");
		String s1 = bundle.getString("score1");
		String s2 = bundle.getString("score2");
		String h1 = bundle.getString("half1");
		String h2 = bundle.getString("half2");

		String card1 = bundle.getString("card1");
		String card2 = bundle.getString("card2");
		String yellow1 = bundle.getString("yellow1");
		String yellow2 = bundle.getString("yellow2");

		team1Id = bundle.getString("team1id");
		team2Id = bundle.getString("team2id");

		// findViewById works here because onCreate has already inflated the layout before calling
		// this method.
		topBarLayout = (LinearLayout) findViewById(R.id.LinearLayout_topbar);
		titleView = (TextView) findViewById(R.id.textView_title);

		backLayout = (LinearLayout) findViewById(R.id.LinearLayout1111);
		voteLayout = (LinearLayout) findViewById(R.id.LinearLayout_vote);

		backButton = (Button) findViewById(R.id.button_goback);
		chatButton = (Button) findViewById(R.id.button_chat);
		voteButton = (Button) findViewById(R.id.button_vote);

		infoLayout = (LinearLayout) findViewById(R.id.LinearLayout100);

		column1Layout = (LinearLayout) findViewById(R.id.LinearLayout101);
		column2Layout = (LinearLayout) findViewById(R.id.LinearLayout102);
		column3Layout = (LinearLayout) findViewById(R.id.LinearLayout103);

		team1Layout = (LinearLayout) findViewById(R.id.LinearLayout_team1);
		team2Layout = (LinearLayout) findViewById(R.id.LinearLayout_team2);

		LinearLayout logo1Frame = (LinearLayout) findViewById(R.id.LinearLayout_team11);
		LinearLayout logo2Frame = (LinearLayout) findViewById(R.id.LinearLayout_team21);

		// Worked example at screenWidth 1080: top padding is 21*1080/640 = 35 (35.4375 truncated)
		// and bottom padding is 12*1080/640 = 20 (20.25 truncated).
		team1Layout.setPadding(0, (screenWidth * 21 / 640), 0, screenWidth * 12 / 640);
		team2Layout.setPadding(0, (screenWidth * 21 / 640), 0, screenWidth * 12 / 640);

		logo1Frame.setBackgroundColor(Color.parseColor("#6b6b6d"));

		LayoutParams frame1Params = logo1Frame.getLayoutParams();
		// Slightly larger than the 100/640 logo below, so the grey background shows as a frame
		// around it.
		frame1Params.width = (screenWidth * 102 / 640) + 2;
		frame1Params.height = (screenWidth * 102 / 640) + 2;
		logo1Frame.setLayoutParams(frame1Params);

		logo2Frame.setBackgroundColor(Color.parseColor("#6b6b6d"));

		LayoutParams frame2Params = logo2Frame.getLayoutParams();
		// Same frame size for team 2. At 1080 px wide, each frame is 172+2 = 174 px around a 168
		// px logo.
		frame2Params.width = (screenWidth * 102 / 640) + 2;
		frame2Params.height = (screenWidth * 102 / 640) + 2;
		logo2Frame.setLayoutParams(frame2Params);

		TextView homeBadge = (TextView) findViewById(R.id.textView_title1);
		// Text size is given in raw pixels (COMPLEX_UNIT_PX) and scaled against 720, so at 1080 px
		// wide this is 24*1080/720 = 36 px.
		homeBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 24 / 720);

		TextView awayBadge = (TextView) findViewById(R.id.textView_title2);
		awayBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 24 / 720);

		homeBadge.setText("主");
		awayBadge.setText("客");

		LayoutParams lp11 = homeBadge.getLayoutParams();
		lp11.width = screenWidth * 35 / 640;
		lp11.height = screenWidth * 35 / 640;
		homeBadge.setLayoutParams(lp11);
		homeBadge.setBackgroundColor(Color.parseColor("#dc4a00"));
		homeBadge.setTextColor(Color.parseColor("#ffffff"));

		LayoutParams lp21 = awayBadge.getLayoutParams();
		lp21.width = screenWidth * 35 / 640;
		lp21.height = screenWidth * 35 / 640;
		awayBadge.setLayoutParams(lp21);
		awayBadge.setBackgroundColor(Color.parseColor("#2276f0"));
		awayBadge.setTextColor(Color.parseColor("#ffffff"));

		// Info panel height follows the width. Its three columns take 193+200+193 = 586 of the 640
		// design units, and the 27-unit left and right padding brings the total to exactly 640.
		LayoutParams lp = infoLayout.getLayoutParams();
		lp.height = screenWidth * 219 / 640;
		infoLayout.setLayoutParams(lp);
		infoLayout.setBackgroundColor(Color.parseColor("#f0f4e6"));
		infoLayout.setPadding(screenWidth * 27 / 640, screenWidth * 17 / 640, screenWidth * 27 / 640, 0);

		LayoutParams lp101 = column1Layout.getLayoutParams();
		lp101.width = screenWidth * 193 / 640;
		column1Layout.setLayoutParams(lp101);

		LayoutParams lp102 = column2Layout.getLayoutParams();
		lp102.width = screenWidth * 200 / 640;
		column2Layout.setLayoutParams(lp102);

		LayoutParams lp103 = column3Layout.getLayoutParams();
		lp103.width = screenWidth * 193 / 640;
		column3Layout.setLayoutParams(lp103);

		LayoutParams lptopbar = topBarLayout.getLayoutParams();
		lptopbar.height = screenWidth * 90 / 640;
		topBarLayout.setLayoutParams(lptopbar);

		LayoutParams lpback = backButton.getLayoutParams();
		lpback.width = screenWidth * 92 / 640;
		lpback.height = screenWidth * 58 / 640;
		backButton.setLayoutParams(lpback);
		backButton.setTextColor(Color.parseColor("#ffffff"));

		LayoutParams lpchat = chatButton.getLayoutParams();
		lpchat.width = screenWidth * 92 / 640;
		lpchat.height = screenWidth * 58 / 640;
		chatButton.setLayoutParams(lpchat);
		chatButton.setTextColor(Color.parseColor("#ffffff"));

		LayoutParams lpvote = voteButton.getLayoutParams();
		lpvote.width = screenWidth * 92 / 640;
		lpvote.height = screenWidth * 58 / 640;
		voteButton.setLayoutParams(lpvote);
		voteButton.setTextColor(Color.parseColor("#ffffff"));

		backLayout.setPadding(screenWidth * 17 / 640, 0, 0, 0);
		voteLayout.setPadding(screenWidth * 17 / 640, 0, screenWidth * 17 / 640, 0);

		leagueView = (TextView) findViewById(R.id.textView_league);
		leagueView.setText(lg);

		LayoutParams leagueViewLP = leagueView.getLayoutParams();
		leagueViewLP.width = screenWidth * 140 / 640;
		leagueViewLP.height = screenWidth * 26 / 640;
		leagueView.setLayoutParams(leagueViewLP);
		leagueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 24 / 720);
		// Strips any '#' before adding one back, so the extra may arrive with or without it:
		// "ff6600" and "#ff6600" both become "#ff6600". Color.parseColor throws
		// IllegalArgumentException for anything it cannot parse.
		lgc = lgc.replace("#", "");
		leagueView.setTextColor(Color.parseColor("#" + lgc));

		team1Logo = (ImageView) findViewById(R.id.imageView_team1);
		LayoutParams logo1LP = team1Logo.getLayoutParams();
		logo1LP.width = screenWidth * 100 / 640;
		logo1LP.height = screenWidth * 100 / 640;
		team1Logo.setLayoutParams(logo1LP);
		// The white background shows whenever no bitmap is set, which happens if the cached file
		// is missing or cannot be decoded.
		team1Logo.setBackgroundColor(Color.parseColor("#ffffff"));

		team1NameView = (TextView) findViewById(R.id.textView_team1);
		team1NameView.setText(team1Name);
		LayoutParams name1LP = team1NameView.getLayoutParams();
		name1LP.width = screenWidth * 200 / 640;
		name1LP.height = screenWidth * 46 / 640;
		team1NameView.setLayoutParams(name1LP);
		team1NameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 26 / 720);

		matchTimeView = (TextView) findViewById(R.id.textView_matchtime);
		matchTimeView.setText(mt);
		LayoutParams mtLP = matchTimeView.getLayoutParams();
		mtLP.width = screenWidth * 104 / 640;
		mtLP.height = screenWidth * 26 / 640;
		matchTimeView.setLayoutParams(mtLP);
		matchTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 24 / 720);

		team2Logo = (ImageView) findViewById(R.id.imageView_team2);
		LayoutParams logo2LP = team2Logo.getLayoutParams();
		logo2LP.width = screenWidth * 100 / 640;
		logo2LP.height = screenWidth * 100 / 640;
		team2Logo.setLayoutParams(logo2LP);
		team2Logo.setBackgroundColor(Color.parseColor("#ffffff"));

		team2NameView = (TextView) findViewById(R.id.textView_team2);
		team2NameView.setText(team2Name);
		LayoutParams name2LP = team2NameView.getLayoutParams();
		name2LP.width = screenWidth * 200 / 640;
		name2LP.height = screenWidth * 46 / 640;
		team2NameView.setLayoutParams(name2LP);
		team2NameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 26 / 720);

		statusView = (TextView) findViewById(R.id.textView_status);
		// A new LinearLayout.LayoutParams is built here instead of editing the existing one,
		// because setMargins needs margin-capable params.
		LinearLayout.LayoutParams maLP = new LinearLayout.LayoutParams(screenWidth * 160 / 640, screenWidth * 30 / 640);
		maLP.setMargins(0, screenWidth * 38 / 640, 0, screenWidth * 14 / 640);
		statusView.setLayoutParams(maLP);
		statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 28 / 720);

		score1View = (TextView) findViewById(R.id.textView_score1);
		vsView = (TextView) findViewById(R.id.textView_vs);
		score2View = (TextView) findViewById(R.id.textView_score2);

		// Score digits and separator share one size: 44*1080/720 = 66 px at 1080 px wide.
		score1View.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 44 / 720);
		vsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 44 / 720);
		score2View.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 44 / 720);

		halfView = (TextView) findViewById(R.id.textView_half);
		halfView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 34 / 720);

		LayoutParams titleLP = titleView.getLayoutParams();
		titleLP.width = screenWidth * 313 / 640;
		titleView.setLayoutParams(titleLP);
		titleView.setTextColor(Color.parseColor("#ffffff"));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 36 / 720);

		webView = (WebView) findViewById(R.id.webView1);
		// JavaScript and the custom client are configured before loadUrl so that the very first
		// page load already runs under them.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MatchWebViewClient(this));
		// The page path combines the short suffix from getIdSuffix with the full match id. For
		// example, id "2014045" yields folder "45" and file "app2014045.htm".
		String matchUrl = "http://www.livescore.example/goal2014/" + getIdSuffix(matchId) + "/app" + matchId + ".htm";
		webView.loadUrl(matchUrl);

		backButton.setOnClickListener(clickListener);
		chatButton.setOnClickListener(clickListener);
		voteButton.setOnClickListener(clickListener);

		teamLabel = (TextView) findViewById(R.id.textView_team);
		analysisLabel = (TextView) findViewById(R.id.textView2);
		oddsLabel = (TextView) findViewById(R.id.textView_title11);
		commentLabel = (TextView) findViewById(R.id.textView_username);

		teamLabel.setTextColor(Color.parseColor("#ffffff"));
		analysisLabel.setTextColor(Color.parseColor("#ffffff"));
		oddsLabel.setTextColor(Color.parseColor("#ffffff"));
		commentLabel.setTextColor(Color.parseColor("#ffffff"));

		teamLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 30 / 720);
		analysisLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 30 / 720);
		oddsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 30 / 720);
		commentLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 30 / 720);

		LayoutParams teamLP = teamLabel.getLayoutParams();
		// Each of the four tab labels takes a fifth of the width: 216 px each at 1080 px wide, 864
		// in total.
		teamLP.width = screenWidth / 5;
		teamLabel.setLayoutParams(teamLP);

		LayoutParams analysisParams = analysisLabel.getLayoutParams();
		analysisParams.width = screenWidth / 5;
		analysisLabel.setLayoutParams(analysisParams);

		LayoutParams oddsParams = oddsLabel.getLayoutParams();
		oddsParams.width = screenWidth / 5;
		oddsLabel.setLayoutParams(oddsParams);

		LayoutParams commentParams = commentLabel.getLayoutParams();
		commentParams.width = screenWidth / 5;
		commentLabel.setLayoutParams(commentParams);

		teamLabel.setOnClickListener(clickListener);
		analysisLabel.setOnClickListener(clickListener);
		oddsLabel.setOnClickListener(clickListener);
		commentLabel.setOnClickListener(clickListener);

		tabBarLayout = (LinearLayout) findViewById(R.id.LinearLayout0);
		LayoutParams tabBarParams = tabBarLayout.getLayoutParams();
		tabBarParams.height = screenWidth * 74 / 640;
		tabBarLayout.setLayoutParams(tabBarParams);

		LinearLayout card1Layout = (LinearLayout) findViewById(R.id.LinearLayout_card1);
		LinearLayout card2Layout = (LinearLayout) findViewById(R.id.LinearLayout_card2);

		LayoutParams cardlp1 = card1Layout.getLayoutParams();
		cardlp1.width = screenWidth * 100 / 640;
		card1Layout.setLayoutParams(cardlp1);

		LayoutParams card2lp1 = card2Layout.getLayoutParams();
		card2lp1.width = screenWidth * 100 / 640;
		card2Layout.setLayoutParams(card2lp1);

		card1Layout.setPadding(0, screenWidth * 8 / 640, screenWidth * 10 / 640, 0);
		card2Layout.setPadding(screenWidth * 10 / 640, screenWidth * 8 / 640, 0, 0);

		Button redCard1Button = (Button) findViewById(R.id.button_red1);
		Button redCard2Button = (Button) findViewById(R.id.button_red2);
		Button yellowCard1Button = (Button) findViewById(R.id.button_yellow1);
		Button yellowCard2Button = (Button) findViewById(R.id.button_yellow2);

		redCard1Button.setTextColor(Color.parseColor("#ffffff"));

		redCard2Button.setTextColor(Color.parseColor("#ffffff"));

		yellowCard1Button.setTextColor(Color.parseColor("#ffffff"));

		yellowCard2Button.setTextColor(Color.parseColor("#ffffff"));

		LayoutParams redCard1lp = redCard1Button.getLayoutParams();
		redCard1lp.width = screenWidth * 17 / 640;
		redCard1lp.height = screenWidth * 19 / 640;
		redCard1Button.setLayoutParams(redCard1lp);

		LayoutParams redCard2lp = redCard2Button.getLayoutParams();
		redCard2lp.width = screenWidth * 17 / 640;
		redCard2lp.height = screenWidth * 19 / 640;
		redCard2Button.setLayoutParams(redCard2lp);

		LayoutParams yellowCard1lp = yellowCard1Button.getLayoutParams();
		yellowCard1lp.width = screenWidth * 17 / 640;
		yellowCard1lp.height = screenWidth * 19 / 640;
		yellowCard1Button.setLayoutParams(yellowCard1lp);

		LayoutParams yellowCard2lp = yellowCard2Button.getLayoutParams();
		yellowCard2lp.width = screenWidth * 17 / 640;
		yellowCard2lp.height = screenWidth * 19 / 640;
		yellowCard2Button.setLayoutParams(yellowCard2lp);

		// These params replace the ones assigned just above, keeping the same 17 by 19 design-unit
		// size and adding margins. The red-card margins sit on opposite outer sides for the two
		// teams, left for team 1 and right for team 2.
		LinearLayout.LayoutParams redCard1LP = new LinearLayout.LayoutParams(screenWidth * 17 / 640, screenWidth * 19 / 640);
		redCard1LP.setMargins(screenWidth * 5 / 640, 0, 0, screenWidth * 3 / 640);
		redCard1Button.setLayoutParams(redCard1LP);

		LinearLayout.LayoutParams redCard2LP = new LinearLayout.LayoutParams(screenWidth * 17 / 640, screenWidth * 19 / 640);
		redCard2LP.setMargins(0, 0, screenWidth * 5 / 640, screenWidth * 3 / 640);
		redCard2Button.setLayoutParams(redCard2LP);

		LinearLayout.LayoutParams yellowCard1LP = new LinearLayout.LayoutParams(screenWidth * 17 / 640, screenWidth * 19 / 640);
		yellowCard1LP.setMargins(0, 0, 0, screenWidth * 3 / 640);
		yellowCard1Button.setLayoutParams(yellowCard1LP);

		LinearLayout.LayoutParams yellowCard2LP = new LinearLayout.LayoutParams(screenWidth * 17 / 640, screenWidth * 19 / 640);
		yellowCard2LP.setMargins(0, 0, 0, screenWidth * 3 / 640);
		yellowCard2Button.setLayoutParams(yellowCard2LP);

		// Shared card text size: 16*1080/720 = 24 px at 1080 px wide.
		int esize = screenWidth * 16 / 720;
		redCard1Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, esize);
		redCard2Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, esize);
		yellowCard1Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, esize);
		yellowCard2Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, esize);

		// A card count shows only when its extra is neither empty nor "0". Otherwise the button is
		// set to GONE so it takes no space; the same rule repeats for all four counts.
		if (!card1.equals("") && !card1.equals("0")) {
			redCard1Button.setText(card1);
			redCard1Button.setVisibility(View.VISIBLE);
		} else {
			redCard1Button.setVisibility(View.GONE);
		}

		if (!card2.equals("") && !card2.equals("0")) {
			redCard2Button.setText(card2);
			redCard2Button.setVisibility(View.VISIBLE);
		} else {
			redCard2Button.setVisibility(View.GONE);
		}

		if (!yellow1.equals("") && !yellow1.equals("0")) {
			yellowCard1Button.setText(yellow1);
			yellowCard1Button.setVisibility(View.VISIBLE);
		} else {
			yellowCard1Button.setVisibility(View.GONE);
		}

		if (!yellow2.equals("") && !yellow2.equals("0")) {
			yellowCard2Button.setText(yellow2);
			yellowCard2Button.setVisibility(View.VISIBLE);
		} else {
			yellowCard2Button.setVisibility(View.GONE);
		}

		// The status extra selects the score display. For "未" both score fields are blanked and
		// the separator reads "vs" in black; "完" shows the scores in red, and every other value
		// shows them in blue. Recognized codes get a fixed status label, while an unrecognized one
		// is shown exactly as it came.
		if (st.equals("未")) {
			score1View.setText("");
			vsView.setText("vs");
			score2View.setText("");
			score1View.setTextColor(Color.parseColor("#000000"));
			vsView.setTextColor(Color.parseColor("#000000"));
			score2View.setTextColor(Color.parseColor("#000000"));
			statusView.setText("未开赛");
			halfView.setText("");
		} else if (st.equals("完")) {
			score1View.setText(s1);
			vsView.setText("-");
			score2View.setText(s2);
			score1View.setTextColor(Color.parseColor("#e10101"));
			vsView.setTextColor(Color.parseColor("#e10101"));
			score2View.setTextColor(Color.parseColor("#e10101"));
			statusView.setText("完场");
			// The half-time score is wrapped in brackets: half1 "1" and half2 "0" give "(1-0)".
			halfView.setText("(" + h1 + "-" + h2 + ")");
		} else if (st.equals("半")) {
			score1View.setText(s1);
			vsView.setText("-");
			score2View.setText(s2);
			score1View.setTextColor(Color.parseColor("#0059de"));
			vsView.setTextColor(Color.parseColor("#0059de"));
			score2View.setTextColor(Color.parseColor("#0059de"));
			statusView.setText("中场");
			halfView.setText("(" + h1 + "-" + h2 + ")");
		} else if (st.equals("上")) {
			score1View.setText(s1);
			vsView.setText("-");
			score2View.setText(s2);
			score1View.setTextColor(Color.parseColor("#0059de"));
			vsView.setTextColor(Color.parseColor("#0059de"));
			score2View.setTextColor(Color.parseColor("#0059de"));
			halfView.setText("(" + h1 + "-" + h2 + ")");
			statusView.setText("上半场");
		} else if (st.equals("下")) {
			score1View.setText(s1);
			vsView.setText("-");
			score2View.setText(s2);
			score1View.setTextColor(Color.parseColor("#0059de"));
			vsView.setTextColor(Color.parseColor("#0059de"));
			score2View.setTextColor(Color.parseColor("#0059de"));
			halfView.setText("(" + h1 + "-" + h2 + ")");
			statusView.setText("下半场");
		} else if (st.equals("加")) {
			score1View.setText(s1);
			vsView.setText("-");
			score2View.setText(s2);
			score1View.setTextColor(Color.parseColor("#0059de"));
			vsView.setTextColor(Color.parseColor("#0059de"));
			score2View.setTextColor(Color.parseColor("#0059de"));
			halfView.setText("(" + h1 + "-" + h2 + ")");
			statusView.setText("加时中");
		} else {
			score1View.setText(s1);
			vsView.setText("-");
			score2View.setText(s2);
			score1View.setTextColor(Color.parseColor("#0059de"));
			vsView.setTextColor(Color.parseColor("#0059de"));
			score2View.setTextColor(Color.parseColor("#0059de"));
			halfView.setText("(" + h1 + "-" + h2 + ")");
			statusView.setText(st);
		}

		// The logos are downloaded first (synchronously), so a freshly fetched logo shows at once.
		downloadTeamLogos();
		loadTeamLogos();
	}

	/**
	 * Builds the same cache paths as downloadTeamLogos: the external storage root plus "/cc5/t",
	 * the team id and ".gif", so team id "381" gives ".../cc5/t381.gif". The two methods must stay
	 * in step. Each logo is set only when its file decodes, and a failure for one team does not
	 * affect the other.
	 */
	private void loadTeamLogos() {
		String sdcard = Environment.getExternalStorageDirectory().getPath();
		sdcard += "/cc5";

		// team 1
		String logo1Path = sdcard + "/t";
		logo1Path += team1Id;
		logo1Path += ".gif";

		Bitmap bmp = loadBitmap(logo1Path);
		if (bmp != null) {
			team1Logo.setImageBitmap(bmp);
		}

		// team 2
		String logo2Path = sdcard + "/t";
		logo2Path += team2Id;
		logo2Path += ".gif";

		// bmp is reused for team 2. A null here leaves team 2's view unchanged even if team 1's
		// logo loaded.
		bmp = loadBitmap(logo2Path);
		if (bmp != null) {
			team2Logo.setImageBitmap(bmp);
		}
	}

	/**
	 * 检测SD卡上是否已经保存了
	 */
	private void downloadTeamLogos() {

		// Creates the cache directory if it is absent. mkdir makes only the last path level, so
		// this relies on the storage root already existing.
		String sdcard = Environment.getExternalStorageDirectory().getPath();
		sdcard += "/cc5";

		File dir = new File(sdcard);
		if (!dir.exists()) {
			dir.mkdir();
		}

		// One helper is reused for both downloads, each given its source and the exact target path
		// that loadTeamLogos later reads.
		NetHelper helper = new NetHelper();

		String logo1Path = sdcard + "/t";
		logo1Path += team1Id;
		logo1Path += ".gif";

		File mFile = new File(logo1Path);
		// A logo is fetched only when its file is not yet on disk, so once cached it is never
		// refreshed by this method, even if the remote image changes.
		if (!mFile.exists()) {
			String urlString = "http://www.livescore.example/teamlogo/";
			urlString += team1Id;
			urlString += ".gif";
			helper.downloadFile(this, urlString, logo1Path);
		}

		String logo2Path = sdcard + "/t";
		logo2Path += team2Id;
		logo2Path += ".gif";

		mFile = new File(logo2Path);
		if (!mFile.exists()) {
			String urlString = "http://www.livescore.example/teamlogo/";
			urlString += team2Id;
			urlString += ".gif";
			helper.downloadFile(this, urlString, logo2Path);
		}
	}

	@Override
	public void onCreate(Bundle bundle) {

		super.onCreate(bundle);

		// requestWindowFeature has to run before setContentView, because the framework throws if a
		// feature is requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.matchactivity);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// screenWidth must be measured before bindIntentData, since every view size there is
		// computed from it; with a zero width all those sizes would be zero.
		screenWidth = dm.widthPixels;

		bindIntentData();
	}
}
