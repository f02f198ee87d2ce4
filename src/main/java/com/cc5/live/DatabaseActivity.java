/*
 * Shows a directory of leagues as a list whose rows hold up to three leagues each, with all sizes
 * scaled to the screen width. onCreate measures the display, builds the fixed views and calls
 * loadData. loadData either shows a retry dialog when NetHelper reports no network or starts a
 * FetchTask. fetchDatabaseData downloads the raw text, parseLeagues turns the html field into
 * items and count, and updateList then shows either the list or the reload panel depending on
 * count. The back key is passed to the hosting MainTabActivity instead of being handled here.
 */
package com.cc5.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class DatabaseActivity extends Activity {
	/**
	 * One listener instance is shared by all seven region tabs, so it must tell them apart by the
	 * view it receives.
	 */
	private View.OnClickListener clickListener=new TextClickListener(this);
	
	private LinearLayout topBarLayout, tabBarLayout;
	private TextView titleView;
	ListView listView;
	
	TextView hotTab;
	TextView europeTab;
	TextView americasTab;
	TextView asiaTab;
	TextView africaTab;
	TextView oceaniaTab;
	TextView internationalTab;

	LinearLayout reloadLayout;

	/**
	 * Pixel width of the display. It is set in onCreate before initViews runs, because every
	 * height and text size below is scaled from it.
	 */
	int screenWidth;
	
	/**
	 * count is the number of rows parsed by the last parseLeagues call and decides between list
	 * and reload panel in updateList.
	 */
	int count = 0, pending = 0;
	
	/**
	 * Raw response text read by parseLeagues. It starts empty, so parsing before it is filled
	 * finds no marker and leaves count at 0.
	 */
	String html = "";
	
	ProgressDialog progressDialog = null;
	
	/**
	 * MatchItem rows built by parseLeagues and handed to DatabaseAdapter. A new list replaces it
	 * each time the marker is found.
	 */
	private ArrayList items;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.databaseactivity);
        DisplayMetrics metrics = new DisplayMetrics();     
        getWindowManager().getDefaultDisplay().getMetrics(metrics);     
        screenWidth = metrics.widthPixels;         
        
		initViews();
		loadData();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// The back key is consumed here and sent as message 1 to the parent's uiHandler. This only
		// works while the activity is hosted inside a MainTabActivity, since the cast would
		// otherwise throw. Other keys return false, which reports them as unhandled.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			MainTabActivity parent = (MainTabActivity)getParent();
			Message message = new Message();
			message.what = 1;
			parent.uiHandler.sendMessage(message);
			return true;
		}else{
			return false;
		}
	}
	
	private void initViews(){
		topBarLayout = (LinearLayout) findViewById(R.id.LinearLayout_topbar);
		titleView = (TextView) findViewById(R.id.textView_title);
		
		ViewGroup.LayoutParams params = topBarLayout.getLayoutParams();
		// Heights are given in units of a 640-wide design. On a 720 px screen, 720*90/640 gives
		// 101 px after integer division.
		params.height = screenWidth * 90 / 640;
		topBarLayout.setLayoutParams(params);
		
		titleView.setTextColor(Color.parseColor("#ffffff"));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 30 / 720);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 36 / 720);
		
		reloadLayout = (LinearLayout) findViewById(R.id.LinearLayout_reload);
		reloadLayout.setVisibility(View.GONE);
		
		listView = (ListView) findViewById(R.id.listView1);
		hotTab = (TextView) findViewById(R.id.textView_team);
		europeTab = (TextView) findViewById(R.id.textView2);
		americasTab = (TextView) findViewById(R.id.textView_title11);
		asiaTab = (TextView) findViewById(R.id.textView_username);
		africaTab = (TextView) findViewById(R.id.textView_password);
		oceaniaTab = (TextView) findViewById(R.id.textView_title3);
		internationalTab = (TextView) findViewById(R.id.textView_odds01);
		
		hotTab.setTextColor(Color.parseColor("#ffffff"));
		europeTab.setTextColor(Color.parseColor("#ffffff"));
		americasTab.setTextColor(Color.parseColor("#ffffff"));
		asiaTab.setTextColor(Color.parseColor("#ffffff"));
		africaTab.setTextColor(Color.parseColor("#ffffff"));
		oceaniaTab.setTextColor(Color.parseColor("#ffffff"));
		internationalTab.setTextColor(Color.parseColor("#ffffff"));
		
		// Tab text scales against a 720-wide design, so it is 30 px on a 720 px screen.
		hotTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 30 / 720);
		europeTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 30 / 720);
		americasTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 30 / 720);
		asiaTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 30 / 720);
		africaTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 30 / 720);
		oceaniaTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 30 / 720);
		internationalTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 30 / 720);
		
		hotTab.setOnClickListener(clickListener);
		europeTab.setOnClickListener(clickListener);
		americasTab.setOnClickListener(clickListener);
		asiaTab.setOnClickListener(clickListener);
		africaTab.setOnClickListener(clickListener);
		oceaniaTab.setOnClickListener(clickListener);
		internationalTab.setOnClickListener(clickListener);
		
		tabBarLayout = (LinearLayout) findViewById(R.id.LinearLayout0);
		params = tabBarLayout.getLayoutParams();
		// On a 720 px screen, 720*74/640 gives a tab bar height of 83 px.
		params.height = screenWidth * 74 / 640;
		tabBarLayout.setLayoutParams(params);
		
	}
	
	private void showToast(String msg){
		Toast.makeText(DatabaseActivity.this, msg, Toast.LENGTH_LONG).show();
	}
	
	final void parseLeagues(){
		try{
			String data = html;
			// Parsing happens only when the marker is present. Otherwise items and count keep
			// their values from the previous successful parse.
			if(data.indexOf("var lid1=") != -1){
				count = 0;
				items = new ArrayList();
				String[] leagues = data.split("\"");
				// The league list is the text between the first and second double quote. The -1
				// limit below keeps empty trailing entries, so they still count towards the rows.
				String league = leagues[1];
				String[] entries = league.split("\\|", -1);
				// three entries per row, the last row may be partly filled
				int rowNum = entries.length/3;
				// With 7 entries, 7/3 is 2 and the remainder adds a third row. That row fills only
				// its first slot from entries[6], and its other two slots get id "0" with empty
				// name and colour.
				if(entries.length%3!=0){
					rowNum += 1;
				}
				for(int i=0; i<rowNum; i++){
					MatchItem row = new MatchItem();
					// Each entry is split on commas as id, name and colour, and the leading '#' is
					// removed from the colour. An entry with fewer than three fields throws, which
					// jumps to the toast below. Rows already added are kept and counted.
					row.id1 = entries[i*3].split(",")[0];
					row.name1 = entries[i*3].split(",")[1];
					row.color1 = entries[i*3].split(",")[2].replace("#", "");
					if(i*3+1 < entries.length){
						row.name2 = entries[i*3+1].split(",")[1];
						row.id2 = entries[i*3+1].split(",")[0];
						row.color2 = entries[i*3+1].split(",")[2].replace("#", "");
					}else{
						row.name2 = "";
						row.id2 = "0";
						row.color2 = "";
					}
					if(i*3+2 < entries.length){
						row.name3 = entries[i*3+2].split(",")[1];
						row.id3 = entries[i*3+2].split(",")[0];
						row.color3 = entries[i*3+2].split(",")[2].replace("#", "");
					}else{
						row.name3 = "";
						row.id3 = "0";
						row.color3 = "";
					}
					items.add(row);
					count++;
				}
			}
		}catch(Exception e){
			showToast("出错了!" + e.toString());
		}
	}
	
	final void updateList(){
		// A positive count shows a fresh adapter over items. Zero hides the list and shows the
		// reload panel.
		if(count > 0){
			reloadLayout.setVisibility(View.GONE);
			DatabaseAdapter adapter = new DatabaseAdapter(this, items, screenWidth);
			listView.setAdapter(adapter);
			listView.setVisibility(View.VISIBLE);
		}else{
			listView.setVisibility(View.GONE);
			reloadLayout.setVisibility(View.VISIBLE);
		}
	}

	final void loadData(){
		NetHelper nt = new NetHelper();
		if(!nt.isNetworkConnected(this)){
			new AlertDialog.Builder(this)
			.setTitle("提示")
			.setMessage("抱歉,您的网络无法连通,请您检查网络设置后重试。")
			.setPositiveButton("重试", new RetryListener2(this))
			.setNegativeButton("取消", new CancelListener2(this))
			.show();
		}else{
			// The parsing and list update are left to FetchTask, which is started with the single
			// value 100.
			new FetchTask(this).execute(new Integer[] { 100 });
		}
	}
	
    final String fetchDatabaseData(){
    	NetHelper nt = new NetHelper();
    	String t = nt.formatTime();
    	// The value from formatTime is appended as the t query parameter. The raw result of
    	// httpGet is returned unchanged.
    	String url = "http://data.scores.example/sjj.js?o=1&t=" + t;
    	return nt.httpGet(url);
	}

}
