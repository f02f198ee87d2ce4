/*
 * Shows bookmaker odds for matches parsed from a caret-separated server response. onCreate reads
 * the screen width and initViews sizes every view against a 640-pixel design width, then calls
 * fetchData, which either shows an offline dialog or starts LoadOddsTask. parseOdds turns
 * rawResponse into OddsMatch rows, filtered by the status tab (filterType), the leagues selected
 * in the application and a four-flag company filter, and stores the distinct league list back in
 * the application. updateList then either installs a new OddsListAdapter or shows the reload
 * layout. Pull-to-refresh and the "refresh" activity result re-parse the stored rawResponse rather
 * than requesting new data.
 */
package com.cc5.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class OddsActivity extends Activity implements LoadListener {

	/**
	 * Raw "|"-separated company entries from section 1 of the response, each starting with a
	 * company id; the adapter receives it unchanged.
	 */
	String companyList;
	/**
	 * Display width in pixels, set in onCreate before initViews; sizes are computed as designValue
	 * * screenWidth / 640 with integer division.
	 */
	int screenWidth;
	private ArrayList oddsList;
	private LinearLayout headerLayout;
	private LinearLayout topBar;
	LinearLayout reloadLayout;
	LinearLayout oddsTypeLayout1;
	LinearLayout oddsTypeLayout2;
	LinearLayout oddsTypeLayout3;
	ImageView leagueSelectImage;
	ImageView oddsTypeCheck1;
	ImageView oddsTypeCheck2;
	ImageView oddsTypeCheck3;
	XListView listView;
	TextView allTab;
	TextView inPlayTab;
	TextView notStartedTab;
	TextView finishedTab;
	private TextView oddsTypeText1;
	private TextView oddsTypeText2;
	private TextView oddsTypeText3;
	private ImageView logoImage;
	private View.OnClickListener clickListener = new OddsTabClickListener(this);
	/**
	 * Counts every match section parsed, including those filtered out, so updateList can show an
	 * empty list when filters remove all rows.
	 */
	int matchCount = 0;
	/**
	 * Status tab filter: 0 keeps all, 1 keeps statuses 上, 中, 半 or 下, 2 keeps 未 and 3 keeps 完;
	 * other values keep all.
	 */
	int filterType = 0;
	/**
	 * Sent as the x query parameter and passed to the adapter.
	 */
	int oddsType = 0;
	/**
	 * Milliseconds of the last updateList that found matches; while it is still 0,
	 * updateRefreshTime falls into the oldest bucket.
	 */
	private long lastRefreshTime = 0;
	/**
	 * Starts empty, so parseOdds leaves the list untouched until a response containing "ok^" is
	 * stored here.
	 */
	String rawResponse = "";
	ProgressDialog progressDialog = null;

	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Exact match of item against one value or a comma-separated list; an empty src gives false.
	 * For example, "9" is found in "7,9" but "7" is not found in "17,9".
	 */
	private boolean containsItem(String item, String src) {
		boolean re = false;
		if (!src.equals("")) {
			if (src.indexOf(",") != -1) {
				String[] array = src.split(",");
				for (int i = 0; i < array.length; ++i) {
					if (item.equals(array[i])) {
						re = true;
						break;
					}
				}
			} else {
				if (item.equals(src)) {
					re = true;
				}
			}
		}
		return re;
	}

	private void initViews() {
		logoImage = (ImageView) findViewById(R.id.imageView_logo);
		leagueSelectImage = (ImageView) findViewById(R.id.imageView_leagueselect);
		leagueSelectImage.setOnClickListener(clickListener);

		oddsTypeLayout1 = (LinearLayout) findViewById(R.id.LinearLayout001);
		oddsTypeLayout2 = (LinearLayout) findViewById(R.id.LinearLayout002);
		oddsTypeLayout3 = (LinearLayout) findViewById(R.id.LinearLayout003);
		// For a 720-pixel screen, 11 * 720 / 640 truncates to 12 pixels of left and top padding.
		oddsTypeLayout1.setPadding(11 * screenWidth / 640, 11 * screenWidth / 640, 0, 0);
		oddsTypeLayout2.setPadding(11 * screenWidth / 640, 11 * screenWidth / 640, 0, 0);
		oddsTypeLayout3.setPadding(11 * screenWidth / 640, 11 * screenWidth / 640, 0, 0);
		LinearLayout ll11 = (LinearLayout) findViewById(R.id.LinearLayout011);
		ll11.setPadding(0, 0, 0, 8 * screenWidth / 640);
		allTab = (TextView) findViewById(R.id.textView1);
		inPlayTab = (TextView) findViewById(R.id.textView2);
		notStartedTab = (TextView) findViewById(R.id.textView_title11);
		finishedTab = (TextView) findViewById(R.id.textView_title12);
		oddsTypeText1 = (TextView) findViewById(R.id.textView_odds1);
		oddsTypeText2 = (TextView) findViewById(R.id.textView_odds2);
		oddsTypeText3 = (TextView) findViewById(R.id.textView_odds3);
		oddsTypeCheck1 = (ImageView) findViewById(R.id.imageView_face);
		oddsTypeCheck2 = (ImageView) findViewById(R.id.imageView2);
		oddsTypeCheck3 = (ImageView) findViewById(R.id.imageView3);
		listView = (XListView) findViewById(R.id.listView1);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);

		reloadLayout = (LinearLayout) findViewById(R.id.LinearLayout_reload);
		reloadLayout.setVisibility(View.GONE);

		headerLayout = (LinearLayout) findViewById(R.id.LinearLayout0);
		topBar = (LinearLayout) findViewById(R.id.LinearLayout_topbar);

		// The logo takes 531 by 49 design units, e.g. 597 by 55 pixels on a 720-pixel screen.
		ViewGroup.LayoutParams cp = logoImage.getLayoutParams();
		cp.width = 531 * screenWidth / 640;
		cp.height = 49 * screenWidth / 640;
		logoImage.setLayoutParams(cp);
		logoImage.setPadding(12 * screenWidth / 640, 0, 262 * screenWidth / 640, 0);

		ViewGroup.LayoutParams cp3 = leagueSelectImage.getLayoutParams();
		cp3.width = 110 * screenWidth / 640;
		cp3.height = 58 * screenWidth / 640;
		leagueSelectImage.setLayoutParams(cp3);
		leagueSelectImage.setOnClickListener(clickListener);

		ViewGroup.LayoutParams cp2 = topBar.getLayoutParams();
		cp2.height = 90 * screenWidth / 640;
		topBar.setLayoutParams(cp2);

		ViewGroup.LayoutParams cp4 = headerLayout.getLayoutParams();
		cp4.height = 74 * screenWidth / 640;
		headerLayout.setLayoutParams(cp4);

		ViewGroup.LayoutParams cpL4 = oddsTypeCheck1.getLayoutParams();
		cpL4.width = 34 * screenWidth / 640;
		cpL4.height = 32 * screenWidth / 640;
		oddsTypeCheck1.setLayoutParams(cpL4);

		ViewGroup.LayoutParams cpM23 = oddsTypeCheck2.getLayoutParams();
		cpM23.width = 34 * screenWidth / 640;
		cpM23.height = 32 * screenWidth / 640;
		oddsTypeCheck2.setLayoutParams(cpM23);
		ViewGroup.LayoutParams cpR23 = oddsTypeCheck3.getLayoutParams();
		cpR23.width = 34 * screenWidth / 640;
		cpR23.height = 32 * screenWidth / 640;
		oddsTypeCheck3.setLayoutParams(cpR23);

		ViewGroup.LayoutParams cptab1 = allTab.getLayoutParams();
		cptab1.width = 91 * screenWidth / 640;
		allTab.setLayoutParams(cptab1);

		ViewGroup.LayoutParams cptab2 = inPlayTab.getLayoutParams();
		cptab2.width = 91 * screenWidth / 640;
		inPlayTab.setLayoutParams(cptab2);

		ViewGroup.LayoutParams cptabtitle1 = notStartedTab.getLayoutParams();
		cptabtitle1.width = 91 * screenWidth / 640;
		notStartedTab.setLayoutParams(cptabtitle1);

		ViewGroup.LayoutParams cptabtitle2 = finishedTab.getLayoutParams();
		cptabtitle2.width = 91 * screenWidth / 640;
		finishedTab.setLayoutParams(cptabtitle2);

		ViewGroup.LayoutParams cptaboddsL = oddsTypeText1.getLayoutParams();
		cptaboddsL.width = 45 * screenWidth / 640;
		oddsTypeText1.setLayoutParams(cptaboddsL);

		ViewGroup.LayoutParams cptaboddsM = oddsTypeText2.getLayoutParams();
		cptaboddsM.width = 45 * screenWidth / 640;
		oddsTypeText2.setLayoutParams(cptaboddsM);

		ViewGroup.LayoutParams cptaboddsR = oddsTypeText3.getLayoutParams();
		cptaboddsR.width = 45 * screenWidth / 640;
		oddsTypeText3.setLayoutParams(cptaboddsR);

		allTab.setTextColor(Color.parseColor("#ffffff"));
		inPlayTab.setTextColor(Color.parseColor("#ffffff"));
		notStartedTab.setTextColor(Color.parseColor("#ffffff"));
		finishedTab.setTextColor(Color.parseColor("#ffffff"));
		oddsTypeText1.setTextColor(Color.parseColor("#ffffff"));
		oddsTypeText2.setTextColor(Color.parseColor("#ffffff"));
		oddsTypeText3.setTextColor(Color.parseColor("#ffffff"));

		// Text sizes scale against 720 rather than 640, so a 720-pixel screen gets exactly 30 px
		// text.
		oddsTypeText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (30 * screenWidth / 720));
		oddsTypeText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (30 * screenWidth / 720));
		oddsTypeText3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (30 * screenWidth / 720));
		allTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, (30 * screenWidth / 720));
		inPlayTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, (30 * screenWidth / 720));
		notStartedTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, (30 * screenWidth / 720));
		finishedTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, (30 * screenWidth / 720));

		allTab.setOnClickListener(clickListener);
		inPlayTab.setOnClickListener(clickListener);
		notStartedTab.setOnClickListener(clickListener);
		finishedTab.setOnClickListener(clickListener);
		oddsTypeLayout1.setOnClickListener(clickListener);
		oddsTypeLayout2.setOnClickListener(clickListener);
		oddsTypeLayout3.setOnClickListener(clickListener);

		// Runs last so every view field is assigned before a load can use them.
		fetchData();
	}

	/**
	 * Expects "…ok^companies^match^match…" where each match has at least 12 "|" fields. A response
	 * without "ok^", or exactly "ok^", leaves oddsList and matchCount as they were. Any malformed
	 * section throws, which the catch turns into a toast and closes the activity.
	 */
	final void parseOdds() {
		try {
			String response = rawResponse;
			if (response.indexOf("ok^") != -1) {
				if (!response.equals("ok^")) {
					String[] sections = response.split("\\^", -1);
					// Reset on every parse so repeated refreshes do not accumulate rows.
					matchCount = 0;
					oddsList = new ArrayList<OddsMatch>();
					ChaohuaApplication myApp = (ChaohuaApplication) getApplicationContext();
					// When this is non-empty, only leagues accepted by containsId under "odds"
					// produce rows.
					String selectedIds = myApp.getIds("odds");
					companyList = sections[1];
					myApp.setOddsCompanies(companyList);
					String filterData = myApp.getCompanyFilter();
					// Anything other than exactly four comma-separated flags falls back to all
					// four companies.
					if (filterData.indexOf(",") != -1) {
						if (filterData.split(",").length != 4) {
							filterData = "1,1,1,1";
						}
					} else {
						filterData = "1,1,1,1";
					}
					String companyIds = "";
					// Each "1" flag selects the id of the matching company entry in companyList. For
					// example, filter "1,0,1,1" with "7,a|8,b|9,c" gives "7,9". Flags past the
					// last entry are ignored.
					for (int j = 0; j < 4; ++j) {
						if (filterData.split(",")[j].equals("1")) {
							if (companyList.split("\\|").length > j) {
								companyIds += "," + companyList.split("\\|")[j].split(",")[0];
							}
						}
					}
					if (!companyIds.equals("")) {
						// Drops the leading comma added by the loop above.
						companyIds = companyIds.substring(1, companyIds.length());
					}

					String leagueIdInfo = "";
					// Sections 0 and 1 are the status marker and company list, so match records
					// start at index 2.
					for (int i = 2; i < sections.length; ++i) {
						String[] fields = sections[i].split("\\|", -1);
						String matchId = fields[0];
						String datetime = fields[1];
						String teamA = fields[2];
						String league = fields[3];
						String leagueColor = fields[4];
						String teamB = fields[5];
						String score = fields[6];
						String halfScore = fields[7];
						String corner = fields[8];
						String status = fields[9];
						// An empty status is treated as not started, which also gives it zero
						// scores below.
						if (status.equals(""))
							status = "未";
						String oddsInfo = fields[10];

						// Counted before any filter is applied.
						matchCount++;
						boolean mark = true;
						switch (filterType) {
						case 0:
							break;
						case 1:
							mark = status.equals("上") || status.equals("中")
									|| status.equals("半") || status.equals("下");
									break;
						case 2:
							mark = status.equals("未");
							break;
						case 3:
							mark = status.equals("完");
							break;
						default:
							break;
						}
						// Matches with no odds or outside the status tab add no rows but still
						// reach the league list below.
						if (!oddsInfo.equals("") && mark) {
							if (!selectedIds.equals("")) {
								if (!myApp.containsId(league, "odds"))
									mark = false;
							}
							if (mark) {
								// Slash-separated company entries of "companyId,o1,...,o6", each
								// needing at least 7 fields. Only companies chosen in companyIds
								// produce rows.
								String[] companyBlocks = oddsInfo.split("/", -1);
								String allScore = fields[11];
								// Row index within this match; stored in hideHeader, so the first
								// company row of each match gets 0 and later ones 1, 2 and so on.
								int row = 0;
								for (int m = 0; m < companyBlocks.length; ++m) {
									String[] companyOdds = companyBlocks[m].split(",", -1);
									String id = companyOdds[0];
									if (containsItem(id, companyIds)) {
										OddsMatch newMatch = new OddsMatch();
										newMatch.matchId = matchId;
										newMatch.matchTime = datetime;
										newMatch.team1 = teamA;
										newMatch.league = league;
										newMatch.leagueColor = leagueColor;
										newMatch.team2 = teamB;
										newMatch.score = score;
										newMatch.halfScore = halfScore;
										newMatch.corner = corner;
										newMatch.labelId = companyOdds[0];
										newMatch.odds01 = companyOdds[1];
										newMatch.odds02 = companyOdds[2];
										newMatch.odds03 = companyOdds[3];
										newMatch.odds11 = companyOdds[4];
										newMatch.odds12 = companyOdds[5];
										newMatch.odds13 = companyOdds[6];
										// matches that have not started get zero scores
										if (status.equals("未")) {
											newMatch.score1 = "0";
											newMatch.score2 = "0";
											newMatch.half1 = "0";
											newMatch.half2 = "0";
											newMatch.card1 = "0";
											newMatch.card2 = "0";
											newMatch.yellow1 = "0";
											newMatch.yellow2 = "0";
										} else {
											// allScore must hold eight comma fields in the order
											// score1, score2, half1, half2, card1, card2, yellow1,
											// yellow2; fewer throws into the catch.
											newMatch.score1 = allScore.split(",", -1)[0];
											newMatch.score2 = allScore.split(",", -1)[1];
											newMatch.half1 = allScore.split(",", -1)[2];
											newMatch.half2 = allScore.split(",", -1)[3];
											newMatch.card1 = allScore.split(",", -1)[4];
											newMatch.card2 = allScore.split(",", -1)[5];
											newMatch.yellow1 = allScore.split(",", -1)[6];
											newMatch.yellow2 = allScore.split(",", -1)[7];
										}
										newMatch.status = status;
										newMatch.hideHeader = row;
										row++;
										oddsList.add(newMatch);
									}
								}
							}
						}

						// Builds a distinct "name,colour|name,colour" league list in first-seen order. It
						// includes matches that were filtered out.
						if (leagueIdInfo.equals("")) {
							leagueIdInfo = league + "," + leagueColor;
						} else {
							if (leagueIdInfo.indexOf("|") != -1) {
								boolean checked = true;
								String[] leagueInfoArray = leagueIdInfo
										.split("\\|");
								for (int n = 0; n < leagueInfoArray.length; ++n) {
									if (leagueInfoArray[n].split(",")[0].equals(league)) {
										checked = false;
										break;
									}
								}
								if (checked)
									leagueIdInfo += "|" + league + ","
											+ leagueColor;
							} else {
								if (!leagueIdInfo.split(",")[0].equals(league)) {
									leagueIdInfo += "|" + league + ","
											+ leagueColor;
								}
							}
						}

					}
					
					// Stored once after the loop, under the "odds" key.
					myApp.setData(leagueIdInfo, "odds");
				}
			}
		} catch (Exception e) {
			// Shows the exception text and closes the activity instead of showing partial data.
			showToast("出错了!" + e.toString());
			finish();
		}
	}

	/**
	 * Decides by matchCount, not by oddsList size, and builds a new adapter on each call.
	 */
	final void updateList() {
		if (matchCount > 0) {
			reloadLayout.setVisibility(View.GONE);
			OddsListAdapter oddsAdapter = new OddsListAdapter(OddsActivity.this, oddsList, screenWidth, oddsType, companyList);
			listView.setAdapter(oddsAdapter);
			listView.setVisibility(View.VISIBLE);
			Calendar c = Calendar.getInstance();
			c.setTime(new Date());
			// Only a call that finds matches moves the refresh time forward.
			lastRefreshTime = c.getTimeInMillis();
		} else {
			listView.setVisibility(View.GONE);
			reloadLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Network loads run through LoadOddsTask; when offline, the dialog offers retry and cancel
	 * through their listeners instead.
	 */
	final void fetchData() {
		NetHelper mNetHelper = new NetHelper();
		if (!mNetHelper.isNetworkConnected(this)) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("提示").setMessage("抱歉,您的网络无法连通,请您检查网络设置后重试。")
			.setPositiveButton("重试", new RefreshDismissListener(this))
			.setNegativeButton("取消", new ErrorCancelListener(this))
			.show();
		} else {
			new LoadOddsTask(this).execute(new Integer[] { 100 });
		}
	}

	/**
	 * Builds the request from oddsType and NetHelper.formatTime and returns whatever httpGet
	 * returns.
	 */
	final String fetchOddsData() {
		NetHelper mNetHelper = new NetHelper();
		return mNetHelper.httpGet(
				"http://3g.odds.example/f/o1app.aspx?x=" + String.valueOf(oddsType) + "&t=" + mNetHelper.formatTime());
	}

	@Override
	public void onRefresh() {
		// Re-parses the stored response and redraws, then ends the header and footer animations.
		reloadData();
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void updateRefreshTime() {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		// Whole minutes since the last refresh, truncated: 0 gives 刚刚, 1 to 4 give 5分钟内, 5 to 9
		// give 10分钟内 and 7 minutes therefore shows 10分钟内.
		long time = (c.getTimeInMillis() - lastRefreshTime) / 60000;
		if (time == 0) {
			listView.setRefreshTime("刚刚");
		} else if (time < 5) {
			listView.setRefreshTime("5分钟内");
		} else if (time < 10) {
			listView.setRefreshTime("10分钟内");
		} else {
			listView.setRefreshTime("10分钟前");
		}
	}

	public void reloadData() {
		parseOdds();
		updateList();
	}

	/**
	 * Only RESULT_OK with an "action" extra of "refresh" triggers a re-parse; other results are
	 * ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			Bundle b = data.getExtras();
			String action = b.getString("action");
			if (action.equals("refresh")) {
				reloadData();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.oddsactivity);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Has to be set before initViews, which scales every view by it.
		screenWidth = dm.widthPixels;
		initViews();
	}

	/**
	 * Back is handed to the parent MainTabActivity as message 1 and consumed; other keys return
	 * false without default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MainTabActivity parentActivity = (MainTabActivity) getParent();
			Message message = new Message();
			message.what = 1;
			parentActivity.uiHandler.sendMessage(message);
			return true;
		}
		return false;
	}

}
