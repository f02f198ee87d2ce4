/*
 * Shows today's match list. A fetched response is parsed into MatchInfo rows, grouped by match
 * state and filtered by the selected tab, then shown in an XListView. Live score updates queued in
 * pendingUpdates are applied to those rows, and a score change pops up a banner with an optional
 * sound and vibration. parseTodayData reads responseText, so that field must hold the fetched text
 * before parsing, and showMatches reads the matches and matchCount that the parse leaves behind.
 * Two daemon timers started in onCreate tick every 10 ms and are cancelled in onDestroy, together
 * with the media player.
 */
package com.cc5.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;

public class TodayActivity extends Activity implements LoadListener {
	/**
	 * Second line of the last accepted response, a pipe-separated list that rows point into
	 * through getDataField.
	 */
	private String rawData;
	/**
	 * MatchInfo rows built by parseTodayData; the adapter shows them and applyMatchUpdate changes
	 * them in place.
	 */
	private ArrayList matches;
	private MatchListAdapter2 adapter;
	private PopupWindow popupWindow;
	private View popupView;
	/**
	 * Width of the display in pixels; sizes are scaled as screenWidth * n / 640, so a 720-wide
	 * screen turns 496 into 558.
	 */
	int screenWidth;
	boolean showOdds;
	String oddsType;
	MediaPlayer mediaPlayer;
	XListView listView;
	LinearLayout reloadLayout;
	private ImageView reloadImage;
	private LinearLayout topBarLayout;
	private ImageView logoImage;
	Button settingButton;
	ImageView leagueSelectImage;
	TextView allTab;
	TextView notStartedTab;
	TextView inPlayTab;
	TextView finishedTab;
	TextView favoritesTab;
	private LinearLayout mainLayout;
	private View.OnClickListener clickListener = new TabClickListener(this);
	/**
	 * Number of rows added by the last successful parse; showMatches shows the reload panel when
	 * it is 0.
	 */
	int matchCount = 0;
	/**
	 * Selects the parse filter: 1, 2 and 3 each keep one group of state codes, 4 keeps favorites
	 * only, and any other value keeps every state.
	 */
	int filterType = 0;
	boolean loaded = false;
	/**
	 * Time of the last list display, read by updateRefreshTime.
	 */
	private long lastRefreshMillis = 0L;
	/**
	 * Raw fetched text: its first line is the match header and its second line is the
	 * pipe-separated data table.
	 */
	String responseText = "";
	ProgressDialog progressDialog = null;
	String todayData = "";
	String leagueData = "";
	boolean updated = false;
	/**
	 * Cleared when refreshMatches starts a load.
	 */
	boolean refreshing = true;
	/**
	 * Cleared while league data loads and set back at once when there is no network.
	 */
	boolean leagueLoading = true;
	boolean canPullLoad = true;
	/**
	 * Reset to 0 by onRefresh.
	 */
	int refreshCountdown = 0;
	int leagueCountdown = 0;
	/**
	 * Comma-separated update strings waiting for applyPendingUpdates, which removes each one after
	 * applying it.
	 */
	ArrayList pendingUpdates;
	Handler uiHandler = new TickHandler(this);
	private Timer refreshTimer = null;
	private Timer updateTimer = null;
	/**
	 * List row restored by showMatches and reset to 0 when a result asks for a refresh.
	 */
	int listPosition = 0;
	int scrollPosition = 0;
	private AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

	/**
	 * Takes a decimal index as text, so "2" returns the third pipe segment. The split has no
	 * limit, so trailing empty segments are dropped and cannot be indexed.
	 */
	private String getDataField(String index) {
		return this.rawData.split("\\|")[Integer.parseInt(index)];
	}

	/**
	 * Fills one reused popup with a match's teams and scores, colors the side given by state in
	 * red, and places it below view. It may also play the goal sound and vibrate. At a 640-pixel
	 * width the popup is 496 by 115 pixels.
	 */
	private void showMatchPopup(View view, String matchState, String league, String leagueColor,
			String team1, String team2, String score1, String score2, int state, String matchId, String prefix) {
		int popupWidth = this.screenWidth * 496 / 640;
		int popupHeight = this.screenWidth * 115 / 640;

		// The popup and its view are built once on the first call; later calls only refill and
		// resize them.
		if (this.popupWindow == null) {
			this.popupView = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.popwindow, null);
			this.popupWindow = new PopupWindow(this.popupView, popupWidth, popupHeight);
		}

		LinearLayout contentLayout = (LinearLayout) this.popupView.findViewById(R.id.LinearLayout1111);
		LinearLayout leagueLayout = (LinearLayout) this.popupView.findViewById(R.id.LinearLayout_score);
		leagueLayout.setPadding(0, 0, this.screenWidth * 20 / 640, 0);
		LinearLayout scoreLayout = (LinearLayout) this.popupView.findViewById(R.id.LinearLayout_score1);
		LinearLayout teamLayout = (LinearLayout) this.popupView.findViewById(R.id.LinearLayout_team);
		TextView team1View = (TextView) this.popupView.findViewById(R.id.textView_team1);
		TextView team2View = (TextView) this.popupView.findViewById(R.id.textView_team2);
		TextView score1View = (TextView) this.popupView.findViewById(R.id.textView_score1);
		TextView score2View = (TextView) this.popupView.findViewById(R.id.textView_score2);
		TextView leagueView = (TextView) this.popupView.findViewById(R.id.textView_league);
		TextView statusView = (TextView) this.popupView.findViewById(R.id.textView_status);

		leagueView.setText(league);
		// leagueColor arrives without '#', as parseTodayData strips it, and Color.parseColor needs
		// the prefix.
		leagueView.setTextColor(Color.parseColor("#" + leagueColor));
		statusView.setText(prefix + matchState);
		team1View.setText(team1);
		team2View.setText(team2);
		score1View.setText(score1);
		score2View.setText(score2);

		// A state of 1 shows the home team and score in red, 2 shows the away side in red, and any
		// other value leaves all four black.
		if (state == 1) {
			score1View.setTextColor(Color.parseColor("#ff0000"));
			score2View.setTextColor(Color.parseColor("#000000"));
			team1View.setTextColor(Color.parseColor("#ff0000"));
			team2View.setTextColor(Color.parseColor("#000000"));
		} else if (state == 2) {
			score1View.setTextColor(Color.parseColor("#000000"));
			score2View.setTextColor(Color.parseColor("#ff0000"));
			team1View.setTextColor(Color.parseColor("#000000"));
			team2View.setTextColor(Color.parseColor("#ff0000"));
		} else {
			score1View.setTextColor(Color.parseColor("#000000"));
			score2View.setTextColor(Color.parseColor("#000000"));
			team1View.setTextColor(Color.parseColor("#000000"));
			team2View.setTextColor(Color.parseColor("#000000"));
		}

		// The inner layout is resized to the popup's own size so that its content fills the
		// window.
		ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
		params.width = this.screenWidth * 496 / 640;
		params.height = this.screenWidth * 115 / 640;
		contentLayout.setLayoutParams(params);

		ViewGroup.LayoutParams params2 = scoreLayout.getLayoutParams();
		params2.height = this.screenWidth * 17 / 640;
		scoreLayout.setLayoutParams(params2);

		ViewGroup.LayoutParams params3 = teamLayout.getLayoutParams();
		params3.height = this.screenWidth * 17 / 640;
		teamLayout.setLayoutParams(params3);

		ViewGroup.LayoutParams params4 = leagueView.getLayoutParams();
		params4.width = this.screenWidth * 124 / 640;
		leagueView.setLayoutParams(params4);

		ViewGroup.LayoutParams params5 = statusView.getLayoutParams();
		params5.width = this.screenWidth * 87 / 640;
		statusView.setLayoutParams(params5);

		ViewGroup.LayoutParams params6 = team1View.getLayoutParams();
		params6.width = this.screenWidth * 200 / 640;
		team1View.setLayoutParams(params6);

		ViewGroup.LayoutParams params7 = team2View.getLayoutParams();
		params7.width = this.screenWidth * 200 / 640;
		team2View.setLayoutParams(params7);

		ChaohuaApplication app = (ChaohuaApplication) getApplicationContext();
		boolean shouldNotify;

		// With the "matchtype" setting at "1", only favorite matches sound or vibrate; otherwise
		// every popup does.
		if (app.loadSetting("matchtype").equals("1")) {
			shouldNotify = app.isFavorite(matchId);
		} else {
			shouldNotify = true;
		}

		if (shouldNotify) {
			String vibrateSetting = app.loadSetting("notify1");
			// "notify2" gates the sound and "notify1" gates vibration, and "0" turns either off.
			// The null check covers a player that failed to prepare in initSound.
			if (!app.loadSetting("notify2").equals("0") && this.mediaPlayer != null) {
				this.mediaPlayer.start();
			}
			if (!vibrateSetting.equals("0")) {
				new NetHelper().vibrate2(this);
			}
		}

		// A background drawable together with outside-touch lets a tap outside the focused popup
		// dismiss it.
		this.popupWindow.setFocusable(true);
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		this.popupWindow.setOutsideTouchable(true);
		WindowManager wm = (WindowManager) getSystemService("window");
		// Centres the popup on the display: a 720-wide display and a 558-wide popup give 360 - 279
		// = 81.
		int xOffset = wm.getDefaultDisplay().getWidth() / 2 - this.popupWindow.getWidth() / 2;
		this.popupWindow.showAsDropDown(view, xOffset, 23);
	}

	/**
	 * Applies one update of the form id,flag,home,away,...,halfHome,halfAway, using fields 0 to 3,
	 * 7 and 8. For example, with flag "1", home "2" and away "0", a row whose score differs takes
	 * the new values, is highlighted on side 1 and shows the popup. The loop does not stop at the
	 * first match, so every row with that id is updated.
	 */
	private void applyMatchUpdate(String update) {
		// The -1 limit keeps trailing empty fields, so the positions stay fixed even when the last
		// values are empty.
		String matchId = update.split(",", -1)[0];
		String flag = update.split(",", -1)[1];
		String homeScore = update.split(",", -1)[2];
		String awayScore = update.split(",", -1)[3];

		Iterator it = this.matches.iterator();
		while (it.hasNext()) {
			MatchInfo match = (MatchInfo) it.next();
			if (matchId.equals(match.matchId)) {
				if (flag.equals("1")) {
					// An unchanged score skips the row, so a repeated update neither changes the
					// list nor shows another popup.
					if (String.valueOf(match.score1).equals(homeScore)
							&& String.valueOf(match.score2).equals(awayScore)) {
						continue;
					}
					match.highlightSide = 1;
					match.score1 = update.split(",", -1)[2];
					match.score2 = update.split(",", -1)[3];
					match.half1 = update.split(",", -1)[7];
					match.half2 = update.split(",", -1)[8];
					showMatchPopup(this.listView, match.status, match.league, match.leagueColor,
							match.team1, match.team2, update.split(",", -1)[2],
							update.split(",", -1)[3], 1, matchId, match.progressTime);
					// Tells applyPendingUpdates that the adapter must redraw.
					this.updated = true;
				} else if (flag.equals("2")) {
					if (String.valueOf(match.score1).equals(homeScore)
							&& String.valueOf(match.score2).equals(awayScore)) {
						continue;
					}
					match.highlightSide = 2;
					match.score1 = update.split(",", -1)[2];
					match.score2 = update.split(",", -1)[3];
					match.half1 = update.split(",", -1)[7];
					match.half2 = update.split(",", -1)[8];
					showMatchPopup(this.listView, match.status, match.league, match.leagueColor,
							match.team1, match.team2, update.split(",", -1)[2],
							update.split(",", -1)[3], 2, matchId, match.progressTime);
					this.updated = true;
				} else if (flag.equals("3")) {
					match.highlightSide = 3;
					this.updated = true;
				}
			}
		}
	}

	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Binds the top bar, the five tabs and the list, and sizes them from screenWidth, so
	 * screenWidth must already be set. The list and the reload panel start hidden until
	 * showMatches picks one. One shared click listener serves the tabs, the setting button, the
	 * league selector and the reload image.
	 */
	private void initViews() {
		this.listView = (XListView) findViewById(R.id.listView1);
		// Pull-up loading is turned off; only pull-down refresh reports to this activity as the
		// list listener.
		this.listView.setPullLoadEnable(false);
		this.listView.setXListViewListener(this);
		this.listView.setVisibility(View.GONE);

		this.reloadLayout = (LinearLayout) findViewById(R.id.LinearLayout_reload);
		this.reloadLayout.setVisibility(View.GONE);

		this.reloadImage = (ImageView) findViewById(R.id.imageView_live);
		this.reloadImage.setOnClickListener(this.clickListener);

		this.topBarLayout = (LinearLayout) findViewById(R.id.LinearLayout_topbar);
		this.logoImage = (ImageView) findViewById(R.id.imageView_logo);
		this.settingButton = (Button) findViewById(R.id.button_setting);
		this.settingButton.setOnClickListener(this.clickListener);
		this.leagueSelectImage = (ImageView) findViewById(R.id.imageView_leagueselect);
		this.leagueSelectImage.setOnClickListener(this.clickListener);
		this.mainLayout = (LinearLayout) findViewById(R.id.LinearLayout0);

		ViewGroup.LayoutParams params = this.topBarLayout.getLayoutParams();
		params.height = this.screenWidth * 90 / 640;
		this.topBarLayout.setLayoutParams(params);

		ViewGroup.LayoutParams params2 = this.mainLayout.getLayoutParams();
		params2.height = this.screenWidth * 74 / 640;
		this.mainLayout.setLayoutParams(params2);

		ViewGroup.LayoutParams params3 = this.logoImage.getLayoutParams();
		params3.width = this.screenWidth * 421 / 640;
		params3.height = this.screenWidth * 49 / 640;
		this.logoImage.setLayoutParams(params3);
		this.logoImage.setPadding(this.screenWidth * 12 / 640, 0, this.screenWidth * 152 / 640, 0);

		ViewGroup.LayoutParams params4 = this.leagueSelectImage.getLayoutParams();
		params4.width = this.screenWidth * 110 / 640;
		params4.height = this.screenWidth * 58 / 640;
		this.leagueSelectImage.setLayoutParams(params4);
		this.leagueSelectImage.setPadding(0, 0, this.screenWidth * 18 / 640, 0);

		ViewGroup.LayoutParams params5 = this.settingButton.getLayoutParams();
		params5.width = this.screenWidth * 92 / 640;
		params5.height = this.screenWidth * 58 / 640;
		this.settingButton.setLayoutParams(params5);
		this.settingButton.setTextColor(Color.parseColor("#ffffff"));

		this.allTab = (TextView) findViewById(R.id.textView_title);
		this.notStartedTab = (TextView) findViewById(R.id.textView2);
		this.inPlayTab = (TextView) findViewById(R.id.textView_title11);
		this.finishedTab = (TextView) findViewById(R.id.textView_username);
		this.favoritesTab = (TextView) findViewById(R.id.textView_password);

		this.allTab.setTextColor(Color.parseColor("#ffffff"));
		this.notStartedTab.setTextColor(Color.parseColor("#ffffff"));
		this.inPlayTab.setTextColor(Color.parseColor("#ffffff"));
		this.finishedTab.setTextColor(Color.parseColor("#ffffff"));
		this.favoritesTab.setTextColor(Color.parseColor("#ffffff"));

		// Text scales against a 720-pixel design, so a 720-wide screen gets 30px.
		this.allTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 30 / 720);
		this.notStartedTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 30 / 720);
		this.inPlayTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 30 / 720);
		this.finishedTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 30 / 720);
		this.favoritesTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 30 / 720);

		this.allTab.setOnClickListener(this.clickListener);
		this.notStartedTab.setOnClickListener(this.clickListener);
		this.inPlayTab.setOnClickListener(this.clickListener);
		this.finishedTab.setOnClickListener(this.clickListener);
		this.favoritesTab.setOnClickListener(this.clickListener);

		// Each of the five tabs gets a fifth of the screen width, e.g. 144 pixels on a 720-wide
		// screen.
		ViewGroup.LayoutParams params6 = this.allTab.getLayoutParams();
		params6.width = this.screenWidth / 5;
		this.allTab.setLayoutParams(params6);

		ViewGroup.LayoutParams params7 = this.notStartedTab.getLayoutParams();
		params7.width = this.screenWidth / 5;
		this.notStartedTab.setLayoutParams(params7);

		ViewGroup.LayoutParams params8 = this.inPlayTab.getLayoutParams();
		params8.width = this.screenWidth / 5;
		this.inPlayTab.setLayoutParams(params8);

		ViewGroup.LayoutParams params9 = this.finishedTab.getLayoutParams();
		params9.width = this.screenWidth / 5;
		this.finishedTab.setLayoutParams(params9);

		ViewGroup.LayoutParams params10 = this.favoritesTab.getLayoutParams();
		params10.width = this.screenWidth / 5;
		this.favoritesTab.setLayoutParams(params10);
		// The first tab starts with the selected background.
		this.allTab.setBackgroundResource(R.drawable.selectbg1);
	}

	/**
	 * Prepares the goal sound from a raw resource. If loading or preparing throws an IOException,
	 * mediaPlayer becomes null and showMatchPopup plays no sound.
	 */
	private void initSound() {
		// The volume keys adjust the same stream the goal sound plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.mediaPlayer = new MediaPlayer();
		this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		this.mediaPlayer.setOnCompletionListener(new PlaybackCompleteListener(this));
		AssetFileDescriptor fd = getResources().openRawResourceFd(R.raw.goal);
		try {
			this.mediaPlayer.setDataSource(fd.getFileDescriptor(),
					fd.getStartOffset(), fd.getLength());
			// The descriptor can be closed once setDataSource has taken the offset and length.
			fd.close();
			this.mediaPlayer.setVolume(1.0F, 1.0F);
			this.mediaPlayer.prepare();
		} catch (IOException e) {
			this.mediaPlayer = null;
		}
	}

	/**
	 * Runs only when responseText contains "ok|" and is not exactly "ok|"; otherwise the earlier
	 * matches and matchCount stay as they were. Header sections after the first are comma rows: 0
	 * id, 1 time, 2 index into rawData, 3 home, 4 away, 5 prefix, 6 state code, then scores and
	 * extras. Any exception, such as a short row, ends the parse, and the rows added so far are
	 * kept and counted.
	 */
	final void parseTodayData() {
		try {
			String data = this.responseText;
			if (data.indexOf("ok|") != -1 && !data.equals("ok|")) {
				this.matches = new ArrayList();
				// The line separator comes from the system property, so the response lines must
				// use that separator.
				this.rawData = data.split(System.getProperty("line.separator"))[1];
				ChaohuaApplication app = (ChaohuaApplication) getApplicationContext();
				// Stores the data table in the application under "today" before any row is built.
				app.setData(this.rawData, "today");

				if (app.loadSetting("oddsshow").equals("0")) {
					this.showOdds = false;
				} else {
					this.showOdds = true;
				}
				this.oddsType = app.loadSetting("oddstype");

				// An empty id list means no league restriction; otherwise a row's data id must be
				// contained in the "today" set.
				String todayIds = app.getIds("today");
				String header = data.split(System.getProperty("line.separator"))[0];
				this.matchCount = 0;
				String[] sections = header.split("\\|", -1);

				// Four passes so that matches are grouped by state in the list
				for (int i = 0; i < 4; ++i) {
					// Index 0 is skipped because the header's first pipe segment is not a match
					// row.
					for (int j = 1; j < sections.length; j++) {
						String section = sections[j];
						String[] fields = section.split(",", -1);
						String state = fields[6];
						String matchId = fields[0];
						String dataField = getDataField(fields[2]);
						// The row's data entry is comma-separated: its id, then the league name,
						// then a '#' color.
						String dataId = dataField.split(",")[0];

						boolean sectionMatch = (i == 0 && (state.equals("\u4e0a") || state.equals("\u534a") || state.equals("\u4e0b") || state.equals("\u52a0") || state.equals("\u70b9")))
								|| (i == 1 && state.equals("\u672a"))
								|| (i == 2 && !state.equals("\u672a") && !state.equals("\u5b8c") && !state.equals("\u4e0b") && !state.equals("\u534a") && !state.equals("\u4e0a") && !state.equals("\u52a0") && !state.equals("\u70b9"))
								|| (i == 3 && state.equals("\u5b8c"));

						if (!sectionMatch) {
							continue;
						}

						// Cases 1 to 3 keep a single state group and still apply the league
						// restriction. Case 4 keeps favorites and ignores the league restriction.
						switch (this.filterType) {
							case 1:
								if (!state.equals("\u672a") || (!todayIds.equals("") && !app.containsId(dataId, "today"))) {
									continue;
								}
								break;
							case 2:
								if ((!state.equals("\u4e0a") && !state.equals("\u4e0b") && !state.equals("\u534a") && !state.equals("\u52a0") && !state.equals("\u70b9")) || (!todayIds.equals("") && !app.containsId(dataId, "today"))) {
									continue;
								}
								break;
							case 3:
								if (!state.equals("\u5b8c") || (!todayIds.equals("") && !app.containsId(dataId, "today"))) {
									continue;
								}
								break;
							case 4:
								if (!app.isFavorite(matchId)) {
									continue;
								}
								break;
							default:
								if (!todayIds.equals("") && !app.containsId(dataId, "today")) {
									continue;
								}
								break;
						}

						String dateStr = fields[1];
						// A time containing a space keeps only its second token, so "a b" becomes
						// "b".
						if (dateStr.indexOf(" ") != -1) {
							dateStr = dateStr.split(" ")[1];
						}

						String league = dataField.split(",")[1];
						String colorHex = dataField.split(",")[2].replace("#", "");
						String home = fields[3];
						String away = fields[4];
						String prefix = fields[5];
						String homeScore;
						String awayScore;
						String homeHalfScore;
						String awayHalfScore;
						String homeRedCards;
						String awayRedCards;
						String oddsField;
						String homeYellowCards;
						String awayYellowCards;
						String homeCorners;
						String awayCorners;
						String homeRank;
						String awayRank;

						if (state.equals("\u672a")) {
							homeScore = "0";
							awayScore = "0";
							homeHalfScore = "0";
							awayHalfScore = "0";
							homeRedCards = fields[7];
							awayRedCards = fields[8];
							oddsField = fields[9];
							homeYellowCards = "0";
							awayYellowCards = "0";
							homeCorners = "0";
							awayCorners = "0";
							homeRank = "0";
							awayRank = "0";
						} else if (state.equals("\u5b8c")) {
							homeScore = fields[7];
							awayScore = fields[8];
							homeHalfScore = fields[9];
							awayHalfScore = fields[10];
							homeRedCards = fields[11];
							awayRedCards = fields[12];
							oddsField = fields[13];
							homeYellowCards = fields[14];
							awayYellowCards = fields[15];
							homeCorners = fields[16];
							awayCorners = fields[17];
							homeRank = fields[18];
							awayRank = fields[19];
						} else {
							homeScore = fields[7];
							awayScore = fields[8];
							homeHalfScore = fields[9];
							awayHalfScore = fields[10];
							homeRedCards = fields[11];
							awayRedCards = fields[12];
							oddsField = fields[13];
							homeYellowCards = fields[14];
							awayYellowCards = fields[15];
							homeCorners = fields[16];
							awayCorners = fields[17];
							homeRank = fields[18];
							awayRank = fields[19];
						}

						MatchInfo match = new MatchInfo();
						match.matchId = matchId;
						match.league = league;
						match.leagueColor = colorHex;
						match.team1 = home;
						match.team2 = away;
						match.score1 = homeScore;
						match.score2 = awayScore;
						match.half1 = homeHalfScore;
						match.half2 = awayHalfScore;
						match.card1 = homeRedCards;
						match.card2 = awayRedCards;
						match.yellow1 = homeYellowCards;
						match.yellow2 = awayYellowCards;
						match.homeCorners = homeCorners;
						match.awayCorners = awayCorners;
						match.homeRank = homeRank;
						match.awayRank = awayRank;

						// The odds field is caret-separated in groups of three, and oddsType picks
						// the group: "1" takes parts 3 to 5, "2" parts 6 to 8, and anything else
						// parts 0 to 2. For example, "a^b^c^d^e^f^g^h^i" with type "2" gives g, h
						// and i.
						if (!oddsField.equals("") && this.showOdds) {
							if (this.oddsType.equals("1")) {
								match.homeOdds = oddsField.split("\\^", -1)[3];
								match.handicap = oddsField.split("\\^", -1)[4];
								match.awayOdds = oddsField.split("\\^", -1)[5];
							} else if (this.oddsType.equals("2")) {
								match.homeOdds = oddsField.split("\\^", -1)[6];
								match.handicap = oddsField.split("\\^", -1)[7];
								match.awayOdds = oddsField.split("\\^", -1)[8];
							} else {
								match.homeOdds = oddsField.split("\\^", -1)[0];
								match.handicap = oddsField.split("\\^", -1)[1];
								match.awayOdds = oddsField.split("\\^", -1)[2];
							}
						} else {
							match.homeOdds = "";
							match.handicap = "";
							match.awayOdds = "";
						}

						match.matchTime = dateStr;
						match.progressTime = prefix;
						match.status = state;
						match.highlightSide = 0;

						// Under the favorites filter every kept row is a favorite, so the lookup
						// is skipped.
						if (this.filterType == 4) {
							match.favorite = true;
						} else {
							match.favorite = app.isFavorite(matchId);
						}

						this.matches.add(match);
						this.matchCount++;
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Builds a new adapter on each call from the current matches, filter and odds flag, then
	 * scrolls back to listPosition. With no rows it swaps the list for the reload panel.
	 */
	final void showMatches() {
		if (this.matchCount > 0) {
			this.reloadLayout.setVisibility(View.GONE);
			this.adapter = new MatchListAdapter2(this, this.matches, this.screenWidth, this.filterType, this.showOdds);
			this.listView.setAdapter(this.adapter);
			this.listView.setVisibility(View.VISIBLE);
			this.listView.setSelection(this.listPosition);
			this.listView.setOnScrollListener(this.scrollListener);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			// This time is recorded for updateRefreshTime's "last refreshed" label.
			this.lastRefreshMillis = calendar.getTimeInMillis();
		} else {
			this.listView.setVisibility(View.GONE);
			this.reloadLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * With no network it shows a dialog whose buttons go to the reload and notice listeners;
	 * otherwise it starts LoadDataTask.
	 */
	final void refreshMatches() {
		this.refreshing = false;
		if (!new NetHelper().isNetworkConnected(this)) {
			new AlertDialog.Builder(this).setTitle("\u63d0\u793a")
					.setMessage("\u62b1\u6b49,\u60a8\u7684\u7f51\u7edc\u65e0\u6cd5\u8fde\u901a,\u8bf7\u60a8\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\u540e\u91cd\u8bd5\u3002")
					.setPositiveButton("\u91cd\u8bd5", new ReloadClickListener(this)).setNegativeButton("\u53d6\u6d88", new NoticeClickListener(this)).show();
		} else {
			new LoadDataTask(this).execute(new Integer[] { 100});
		}
	}

	/**
	 * Posts an empty parameter map and appends a time stamp from formatTime to the query, so each
	 * request carries a fresh value.
	 */
	final String fetchTodayData() {
		HashMap params = new HashMap();
		NetHelper helper = new NetHelper();
		return helper.httpPost("http://3.scores.example/today.aspx?o=1&t=" + helper.formatTime(), params);
	}

	/**
	 * Offline, a toast replaces the load, and leagueLoading is restored because no task will run.
	 */
	final void refreshLeagueData() {
		this.leagueLoading = false;
		if (!new NetHelper().isNetworkConnected(this)) {
			showToast("\u62b1\u6b49,\u60a8\u7684\u7f51\u7edc\u65e0\u6cd5\u8fde\u901a,\u8bf7\u60a8\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\u540e\u91cd\u8bd5\u3002");
			this.leagueLoading = true;
		} else {
			new ParseXmlTask(this).execute(new Integer[] { 100});
		}
	}

	/**
	 * Returns the league XML text fetched with a time-stamped query.
	 */
	final String fetchLeagueXml() {
		NetHelper helper = new NetHelper();
		return helper.httpGet("http://live.scores.example/xml/t.xml?t=" + helper.formatTime());
	}

	/**
	 * Drains the queue in order, removing each entry after it is applied. The list redraws only if
	 * at least one entry changed a row. Any exception stops the draining and is ignored.
	 */
	final void applyPendingUpdates() {
		try {
			this.updated = false;
			if (this.pendingUpdates.size() > 0) {
				Iterator it = this.pendingUpdates.iterator();
				while (it.hasNext()) {
					applyMatchUpdate((String) it.next());
					it.remove();
				}
				if (this.updated) {
					this.adapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Starts ProgressLoadTask, the path used after a settings result.
	 */
	final void refreshInBackground() {
		new ProgressLoadTask(this).execute(new Integer[] { 100});
	}

	/**
	 * Pull-down refresh only resets the countdown and loading flag and closes both indicators at
	 * once; it does not fetch here.
	 */
	@Override
	public void onRefresh() {
		this.canPullLoad = true;
		this.refreshCountdown = 0;
		this.listView.stopRefresh();
		this.listView.stopLoadMore();
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * Gives a label by whole minutes since the last display: 0 gets the first label, 1 to 4 the
	 * second, 5 to 9 the third, and 10 or more the fourth. For example, 7 minutes gives the third.
	 */
	@Override
	public void updateRefreshTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		long minutes = (calendar.getTimeInMillis() - this.lastRefreshMillis) / 60000L;
		if (minutes == 0L) {
			this.listView.setRefreshTime("\u521a\u521a");
		} else if (minutes < 5L) {
			this.listView.setRefreshTime("5\u5206\u949f\u5185");
		} else if (minutes < 10L) {
			this.listView.setRefreshTime("10\u5206\u949f\u5185");
		} else {
			this.listView.setRefreshTime("10\u5206\u949f\u524d");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		// Only RESULT_OK is handled: an "action" extra of "refresh" resets the
		// scroll position and reloads.
		case RESULT_OK:
			// On RESULT_OK, data must be non-null and carry an "action" extra; any other value is
			// ignored.
			if (data.getExtras().getString("action").equals("refresh")) {
				this.listPosition = 0;
				refreshInBackground();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ChaohuaApplication app = (ChaohuaApplication) getApplicationContext();
		// The window feature was requested before this call, which the framework requires.
		setContentView(R.layout.todayactivity);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Read before initViews and showMatchPopup, since all their sizes scale from it.
		this.screenWidth = metrics.widthPixels;
		// Favorites are loaded into the application before any parse calls isFavorite.
		app.setFavoriteIds(new NetHelper().readPreference(this, "favoriteids"));
		initViews();
		initSound();
		// Created before the timers start, so their tasks can use the queue from the first tick.
		this.pendingUpdates = new ArrayList();
		// Daemon timers with a 10 ms delay and period, which onDestroy cancels.
		this.refreshTimer = new Timer(true);
		this.refreshTimer.schedule(new TickTask(this), 10L, 10L);
		this.updateTimer = new Timer(true);
		this.updateTimer.schedule(new SlowTickTask(this), 10L, 10L);
	}

	@Override
	public void onDestroy() {
		// Timers are cancelled before the player is released.
		if (this.refreshTimer != null) {
			this.refreshTimer.cancel();
		}

		if (this.updateTimer != null) {
			this.updateTimer.cancel();
		}

		if (this.mediaPlayer != null) {
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}

		super.onDestroy();
	}

	/**
	 * Back is passed to the parent tab activity as message 1 and consumed. Other keys return false
	 * without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MainTabActivity parent = (MainTabActivity) getParent();
			Message message = new Message();
			message.what = 1;
			parent.uiHandler.sendMessage(message);
			handled = true;
		}
		return handled;
	}
}
