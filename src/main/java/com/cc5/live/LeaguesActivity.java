/*
 * Shows the leagues available for one data set as a grid-like list, three leagues per row, each
 * marked selected or not. onCreate records the screen width and the requested action, then
 * initViews sizes every header and button against that width, picks the title, wires the buttons
 * to one shared listener and ends by calling loadData. loadData reads a '|'-separated league
 * string from the application object, packs it into LeagueItem rows and hands them to a new
 * LeaguesAdapter. The action and the one-shot filterMode together decide how each entry is parsed
 * and how its selection is set.
 */
package com.cc5.live;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class LeaguesActivity extends Activity {

	private ListView listView;

	private LinearLayout topBar;

	private LinearLayout leftLayout;

	Button backButton;

	private LinearLayout chatLayout;

	private LinearLayout filterLayout;

	Button okButton;

	private TextView titleText;

	Button selectNoneButton;

	Button selectAllButton;

	Button hotButton;

	private LinearLayout spaceLayout;

	/**
	 * Width in pixels taken in onCreate; every size in initViews scales against a 640-pixel-wide
	 * design (text against 720), so it must be set before initViews runs.
	 */
	int screenWidth;

	LeaguesAdapter listAdapter;

	/**
	 * Rows for the adapter, one LeagueItem per three leagues, rebuilt on every loadData call.
	 */
	private ArrayList listData;

	/**
	 * Decides the data key, the title and the entry format; the default is replaced by the intent
	 * extra in onCreate.
	 */
	String action = "today";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.leaguesactivity);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		

		// Any value other than result, week or odds is treated as today by the branches below.
		action = getIntent().getExtras().getString("p_action");
		

		initViews();
	}
	
	private void initViews() {
		
		this.listView = (ListView)this.findViewById(R.id.listView1);

		this.topBar = (LinearLayout)this.findViewById(R.id.LinearLayout_topbar);

		this.leftLayout =  (LinearLayout)this.findViewById(R.id.LinearLayout1111);
		this.chatLayout =  (LinearLayout)this.findViewById(R.id.LinearLayout_chat);
		this.filterLayout =  (LinearLayout)this.findViewById(R.id.LinearLayout03);
		
		this.backButton = (Button)this.findViewById(R.id.button_goback);

		this.okButton = (Button)this.findViewById(R.id.button_ok);

		this.titleText = (TextView)this.findViewById(R.id.textView_title);

		this.selectNoneButton = (Button)this.findViewById(R.id.button_red1);
		this.selectAllButton = (Button)this.findViewById(R.id.button2);
		this.hotButton =  (Button)this.findViewById(R.id.button3);
		this.spaceLayout = (LinearLayout)this.findViewById(R.id.LinearLayout_space01);


		android.view.ViewGroup.LayoutParams topBarParams = this.topBar
				.getLayoutParams();
		// Integer arithmetic truncates: on a 720-pixel screen the bar is 720 * 90 / 640 = 101
		// pixels high.
		topBarParams.height = this.screenWidth * 90 / 640;
		this.topBar.setLayoutParams(topBarParams);
		
		android.view.ViewGroup.LayoutParams backButtonParams = this.backButton
				.getLayoutParams();
		backButtonParams.width = this.screenWidth * 92 / 640;
		backButtonParams.height = this.screenWidth * 58 / 640;
		this.backButton.setLayoutParams(backButtonParams);
		this.backButton.setTextColor(Color.parseColor("#ffffff"));
		this.leftLayout.setPadding(this.screenWidth * 17 / 640, 0, 0, 0);
		
		
		android.view.ViewGroup.LayoutParams okButtonParams = this.okButton
				.getLayoutParams();
		okButtonParams.width = this.screenWidth * 92 / 640;
		okButtonParams.height = this.screenWidth * 58 / 640;
		this.okButton.setLayoutParams(okButtonParams);
		this.okButton.setTextColor(Color.parseColor("#ffffff"));
		this.chatLayout.setPadding(0, 0, this.screenWidth * 17 / 640, 0);
		

		android.view.ViewGroup.LayoutParams titleParams = this.titleText
				.getLayoutParams();
		titleParams.width = this.screenWidth * 422 / 640;
		this.titleText.setLayoutParams(titleParams);
		this.titleText.setTextColor(Color.parseColor("#ffffff"));
		// Size is in raw pixels over a 720-wide base, so a 720-pixel screen gets exactly 30 px
		// text.
		this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 30 / 720);

		
		// Only these three actions hide the filter bar and set a title; for today the bar stays
		// visible and the title keeps its layout text.
		if (this.action.equals("result")) {
			
			this.titleText.setText("联赛选择(赛果)");
			this.filterLayout.setVisibility(View.GONE);
		}
		else if (this.action.equals("week")) {

			this.titleText.setText("联赛选择(赛程)");
			this.filterLayout.setVisibility(View.GONE);
		}
		else if (this.action.equals("odds")) {

			this.titleText.setText("联赛选择(指数)");
			this.filterLayout.setVisibility(View.GONE);
		}

		
		

		android.view.ViewGroup.LayoutParams selectNoneButtonParams = this.selectNoneButton
				.getLayoutParams();
		selectNoneButtonParams.width = this.screenWidth * 186 / 640;
		selectNoneButtonParams.height = this.screenWidth * 68 / 640;
		this.selectNoneButton.setLayoutParams(selectNoneButtonParams);
		this.selectNoneButton.setTextColor(Color.parseColor("#ffffff"));


		android.view.ViewGroup.LayoutParams selectAllButtonParams = this.selectAllButton
				.getLayoutParams();
		selectAllButtonParams.width = this.screenWidth * 186 / 640;
		selectAllButtonParams.height = this.screenWidth * 68 / 640;
		this.selectAllButton.setLayoutParams(selectAllButtonParams);
		this.selectAllButton.setTextColor(Color.parseColor("#ffffff"));


		android.view.ViewGroup.LayoutParams hotButtonParams = this.hotButton
				.getLayoutParams();
		hotButtonParams.width = this.screenWidth * 186 / 640;
		hotButtonParams.height = this.screenWidth * 68 / 640;
		this.hotButton.setLayoutParams(hotButtonParams);
		this.hotButton.setTextColor(Color.parseColor("#ffffff"));

		android.view.ViewGroup.LayoutParams spaceParams = this.spaceLayout
				.getLayoutParams();
		spaceParams.height = this.screenWidth * 100 / 640;
		this.spaceLayout.setLayoutParams(spaceParams);
		
		
		// All five buttons share one listener, which tells them apart by the clicked view.
		this.backButton.setOnClickListener(this.clickListener);
		this.okButton.setOnClickListener(this.clickListener);
		this.selectNoneButton.setOnClickListener(this.clickListener);
		this.selectAllButton.setOnClickListener(this.clickListener);
		this.hotButton.setOnClickListener(this.clickListener);
		
		// Runs last because it needs listView and action already set.
		this.loadData();
	}

	/**
	 * Built when the activity object is constructed, before onCreate, holding a reference back to
	 * this activity.
	 */
	private View.OnClickListener clickListener = new LeaguesClickListener(this);

	final void showToast(String text) {
		Toast toast =  Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.show(); 
	}
	
	/**
	 * 2 selects every league, 1 clears every league, 3 selects those whose flag is "1", and 0 uses
	 * the selection stored in the application for the current action.
	 */
	int filterMode = 0;

	/**
	 * Rebuilds the whole list from the stored string; the same action branches as initViews pick
	 * the data key.
	 */
	final void loadData() {

		ChaohuaApplication myApplication = (ChaohuaApplication) getApplicationContext();

		String leagueList;
		if (this.action.equals("week")) {

			leagueList = myApplication.getData("week");
		} else if (this.action.equals("result")) {

			leagueList = myApplication.getData("result");
		} else if (this.action.equals("odds")) {

			leagueList = myApplication.getData("odds");
		}else {
			leagueList = myApplication.getData("today");
		}
		
		
		this.listData = new ArrayList();

		// three leagues per row, rounded up
		int mc = leagueList.split("\\|").length / 3;
		// An empty string splits into one empty element, so 1 / 3 = 0 and this guard keeps it at
		// zero rows; 7 entries give 7 / 3 = 2 plus one partial row = 3 rows.
		if (leagueList.split("\\|").length % 3 != 0 && !leagueList.equals(""))
			mc++;

		for (int i = 0; i < mc; i++) {

			LeagueItem item = new LeagueItem();

			// Entries for these actions are "name,color", with the name doubling as the id and the
			// flag fixed at "0"; today entries are "id,name,color,flag". The "#" is stripped from
			// the color either way.
			if (this.action.equals("week") || this.action.equals("result") || this.action.equals("odds")) { 
				item.name1 = leagueList.split("\\|")[i * 3].split(",")[0];
				
				item.id1 = leagueList.split("\\|")[i * 3].split(",")[0];
				item.color1 = leagueList.split("\\|")[i * 3].split(",")[1].replace("#","");
				item.flag1 = "0";
			}
			else {
				
				item.name1 = leagueList.split("\\|")[i * 3].split(",")[1];
				
				item.id1 = leagueList.split("\\|")[i * 3].split(",")[0];
				item.color1 = leagueList.split("\\|")[i * 3].split(",")[2].replace("#","");
				item.flag1 = leagueList.split("\\|")[i * 3].split(",")[3];
			}
			
			
			// filterMode overrides the stored selection for this one load only, since it is reset
			// at the end.
			if (this.filterMode == 2)
				item.selected1 = true;
			else if (this.filterMode == 1)
				item.selected1 = false;
			else if (this.filterMode == 3) {
				
				item.selected1 = item.flag1.equals("1");
			}
			else
				item.selected1 = myApplication
						.containsId(item.id1, this.action);

			// The second slot exists only while index i * 3 + 1 is within the entry count;
			// otherwise it is padded with an empty name, id "0" and no selection.
			if (i * 3 + 1 < leagueList.split("\\|").length) {
				
				if (this.action.equals("week") || this.action.equals("result") || this.action.equals("odds")) { 
					item.name2 = leagueList.split("\\|")[i * 3 + 1].split(",")[0];
					
					item.id2 = leagueList.split("\\|")[i * 3 + 1].split(",")[0];
					item.color2 = leagueList.split("\\|")[i * 3 + 1].split(",")[1].replace("#","");
					item.flag2 = "0";
				}
				else {
					item.name2 = leagueList.split("\\|")[i * 3 + 1].split(",")[1];
					
					item.id2 = leagueList.split("\\|")[i * 3 + 1].split(",")[0];
					item.color2 = leagueList.split("\\|")[i * 3 + 1].split(",")[2].replace("#","");
					item.flag2 = leagueList.split("\\|")[i * 3 + 1].split(",")[3];
				}
				
				
				if (this.filterMode == 2)
					item.selected2 = true;
				else if (this.filterMode == 1)
					item.selected2 = false;
				else if (this.filterMode == 3) {
					
					item.selected2 = item.flag2.equals("1");
				}
				else
					item.selected2 = myApplication.containsId(item.id2,
							this.action);
			} else {
				item.name2 = "";
				
				item.id2 = "0";
				item.color2 = "";
				item.flag2 = "0";
				item.selected2 = false;
			}

			// Same rule for the third slot: with 7 entries the last row holds only index 6, so
			// slots two and three are both padded.
			if (i * 3 + 2 < leagueList.split("\\|").length) {
				
				if (this.action.equals("week") || this.action.equals("result") || this.action.equals("odds")) { 
					item.name3 = leagueList.split("\\|")[i * 3 + 2].split(",")[0];
					
					item.id3 = leagueList.split("\\|")[i * 3 + 2].split(",")[0];
					item.color3 = leagueList.split("\\|")[i * 3 + 2].split(",")[1].replace("#","");
					item.flag3 = "0";
				}
				else {
					item.name3 = leagueList.split("\\|")[i * 3 + 2].split(",")[1];
					
					item.id3 = leagueList.split("\\|")[i * 3 + 2].split(",")[0];
					item.color3 = leagueList.split("\\|")[i * 3 + 2].split(",")[2].replace("#","");
					item.flag3 = leagueList.split("\\|")[i * 3 + 2].split(",")[3];
				}
				
				
				if (this.filterMode == 2)
					item.selected3 = true;
				else if (this.filterMode == 1)
					item.selected3 = false;
				else if (this.filterMode == 3) {
					
					item.selected3 = item.flag3.equals("1");
				}
				else
					item.selected3 = myApplication.containsId(item.id3,
							this.action);
			} else {
				item.name3 = "";
				
				item.id3 = "0";
				item.color3 = "";
				item.flag3 = "0";
				item.selected3 = false;
			}
			this.listData.add(item);
		}

		
		
		this.listView.setVisibility(View.VISIBLE);
		// A new adapter is built on each load, so a reload fully replaces what the list shows.
		this.listAdapter = new LeaguesAdapter(this, this.listData,
				this.screenWidth);
		this.listView.setAdapter(this.listAdapter);
		
		// Resetting here makes a filter choice apply to one load; later loads fall back to the
		// stored selection.
		this.filterMode = 0;
	}

}
