/*
 * Shows the standings table for one league, chosen by the "league" name and "leagueid" extras of
 * the launching intent. onCreate reads those extras, lays out the title bar, the subtitle and a
 * ten-column heading row scaled to the screen width, and then calls loadData. loadData offers a
 * retry dialog when no network is reported or starts a JifenFetchTask. fetchStandingsData builds
 * the download address from leagueId. parseStandings fills rows and count from the data field and
 * also recolours the heading row, and updateList shows either the list or the reload panel. A
 * RESULT_OK result whose action is "refresh" runs loadData again.
 */
package com.cc5.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class JifenActivity extends Activity {
	
	private View.OnClickListener clickListener=new BackClickListener(this);
	
	private LinearLayout topBarLayout, headerLayout;

	private TextView titleView, subtitleView;
	ListView listView;

	private LinearLayout headerRow;
	
	LinearLayout reloadLayout;
	Button backButton;

	int screenWidth;
	
	int count = 0;
	
	/**
	 * Raw standings text read by parseStandings. An empty value fails on its first entry, which
	 * ends the activity.
	 */
	String data = "";
	private String league;
	private String leagueId;
	
	ProgressDialog progressDialog = null;
	
	private ArrayList rows;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jifenactivity);
        DisplayMetrics metrics = new DisplayMetrics();     
        getWindowManager().getDefaultDisplay().getMetrics(metrics);     
        screenWidth = metrics.widthPixels;         
    	
		// The launching intent must carry extras. Both strings are read before initViews, because
		// the subtitle and the fetch address use them.
		Bundle extras = getIntent().getExtras();
		league = extras.getString("league");
		leagueId = extras.getString("leagueid");
		
        initViews();
        loadData();
	}
	
	private void initViews(){
		
		listView = (ListView) findViewById(R.id.listView1);
		topBarLayout = (LinearLayout) findViewById(R.id.LinearLayout_topbar);
		titleView = (TextView) findViewById(R.id.textView_title);
		LinearLayout subtitleBox = (LinearLayout) findViewById(R.id.LinearLayout11);
		ViewGroup.LayoutParams subtitleParams = subtitleBox.getLayoutParams();
		// Heights use a 640-wide design. On a 720 px screen the subtitle strip is 720*54/640,
		// which gives 60 px.
		subtitleParams.height = screenWidth * 54 / 640;
		subtitleBox.setLayoutParams(subtitleParams);
		subtitleBox.setBackgroundColor(Color.parseColor("#ffffff"));
		headerRow = (LinearLayout) findViewById(R.id.LinearLayout12);
		ViewGroup.LayoutParams params = topBarLayout.getLayoutParams();
		params.height = screenWidth * 90 / 640;
		topBarLayout.setLayoutParams(params);

		params = headerRow.getLayoutParams();
		params.height = screenWidth * 58 / 640;
		headerRow.setLayoutParams(params);
		
		TextView titleView1 = (TextView) findViewById(R.id.textView_team);
		TextView titleView2 = (TextView) findViewById(R.id.textView2);
		TextView titleView3 = (TextView) findViewById(R.id.textView_title11);
		TextView titleView4 = (TextView) findViewById(R.id.textView_username);
		TextView titleView5 = (TextView) findViewById(R.id.textView_password);
		TextView titleView6 = (TextView) findViewById(R.id.textView_title3);
		TextView titleView7 = (TextView) findViewById(R.id.textView_odds01);
		TextView titleView8 = (TextView) findViewById(R.id.textView_odds02);
		TextView titleView9 = (TextView) findViewById(R.id.textView_odds03);
		TextView titleView10 = (TextView) findViewById(R.id.textView_matchtype02);
		subtitleView = (TextView) findViewById(R.id.textView_matchtype03);
		
		titleView1.setBackgroundColor(Color.parseColor("#14671f"));
		titleView2.setBackgroundColor(Color.parseColor("#14671f"));
		titleView3.setBackgroundColor(Color.parseColor("#14671f"));
		titleView4.setBackgroundColor(Color.parseColor("#14671f"));
		titleView5.setBackgroundColor(Color.parseColor("#14671f"));
		titleView6.setBackgroundColor(Color.parseColor("#14671f"));
		titleView7.setBackgroundColor(Color.parseColor("#14671f"));
		titleView8.setBackgroundColor(Color.parseColor("#14671f"));
		titleView9.setBackgroundColor(Color.parseColor("#14671f"));
		titleView10.setBackgroundColor(Color.parseColor("#14671f"));

		// Nine heading cells get 24 px text on a 720 px screen. The team heading gets 26 px.
		titleView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 24 / 720);
		titleView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 24 / 720);
		titleView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 24 / 720);
		titleView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 24 / 720);
		titleView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 24 / 720);
		titleView7.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 24 / 720);
		titleView8.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 24 / 720);
		titleView9.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 24 / 720);
		titleView10.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 24 / 720);
		
		titleView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 26 / 720);
		titleView1.setText("排名");
		titleView2.setText("球隊");
		titleView3.setText("積分");
		titleView4.setText("賽");
		titleView5.setText("勝");
		titleView6.setText("平");
		titleView7.setText("負");
		titleView8.setText("得");
		titleView9.setText("失");
		titleView10.setText("\u8acd");
		params = titleView1.getLayoutParams();
		// Column widths also scale from 640. On a 720 px screen the rank column is 51 px, the team
		// column 201 px, and each of the seven numeric columns 57 px.
		params.width = screenWidth * 46 / 640;
		titleView1.setLayoutParams(params);
		params = titleView2.getLayoutParams();
		params.width = screenWidth * 179 / 640;
		titleView2.setLayoutParams(params);
		params = titleView3.getLayoutParams();
		params.width = screenWidth * 51 / 640;
		titleView3.setLayoutParams(params);
		params = titleView4.getLayoutParams();
		params.width = screenWidth * 51 / 640;
		titleView4.setLayoutParams(params);
		params = titleView5.getLayoutParams();
		params.width = screenWidth * 51 / 640;
		titleView5.setLayoutParams(params);
		params = titleView6.getLayoutParams();
		params.width = screenWidth * 51 / 640;
		titleView6.setLayoutParams(params);
		params = titleView7.getLayoutParams();
		params.width = screenWidth * 51 / 640;
		titleView7.setLayoutParams(params);
		params = titleView8.getLayoutParams();
		params.width = screenWidth * 51 / 640;
		titleView8.setLayoutParams(params);
		params = titleView9.getLayoutParams();
		params.width = screenWidth * 51 / 640;
		titleView9.setLayoutParams(params);
		
		titleView1.setTextColor(Color.parseColor("#ffffff"));
		titleView2.setTextColor(Color.parseColor("#ffffff"));
		titleView3.setTextColor(Color.parseColor("#ffffff"));
		titleView4.setTextColor(Color.parseColor("#ffffff"));
		titleView5.setTextColor(Color.parseColor("#ffffff"));
		titleView6.setTextColor(Color.parseColor("#ffffff"));
		titleView7.setTextColor(Color.parseColor("#ffffff"));
		titleView8.setTextColor(Color.parseColor("#ffffff"));
		titleView9.setTextColor(Color.parseColor("#ffffff"));
		titleView10.setTextColor(Color.parseColor("#ffffff"));

		params = titleView.getLayoutParams();
		params.width = screenWidth * 531 / 640;
		titleView.setLayoutParams(params);
		titleView.setTextColor(Color.parseColor("#ffffff"));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 36 / 720);
		titleView.setText("资料库");
		
		// This placeholder uses the league name from the intent. parseStandings later replaces it
		// with the name found in the data.
		subtitleView.setText("[" + league + "]积分表");
		
		headerLayout = (LinearLayout) findViewById(R.id.LinearLayout1111);
		// The left padding scales from 640, giving 19 px on a 720 px screen.
		headerLayout.setPadding(screenWidth * 17 / 640, 0, 0, 0);
		
		reloadLayout = (LinearLayout) findViewById(R.id.LinearLayout_reload);
		reloadLayout.setVisibility(View.GONE);
		
		backButton = (Button) findViewById(R.id.button_goback);
		params = backButton.getLayoutParams();
		params.width = screenWidth * 92 / 640;
		params.height = screenWidth * 58 / 640;
		backButton.setLayoutParams(params);
		backButton.setTextColor(Color.parseColor("#ffffff"));
		backButton.setOnClickListener(clickListener);
		
	}
	
	private void showToast(String msg){
		Toast.makeText(JifenActivity.this, msg, Toast.LENGTH_LONG).show();
	}
	
	final void parseStandings(){
		try{
			String data = this.data;
			count = 0;
			rows = new ArrayList();
			// Entries are separated by '|', and the -1 limit keeps empty trailing entries. A
			// trailing empty entry splits into a single field, so reading fields[1] throws and the
			// activity ends.
			String[] entries = data.split("\\|", -1);
			for(int i=0; i<entries.length; i++){
				if(i==0){
					// first entry holds the league name and its header colour
					String[] leagueFields = entries[0].split(",");
					String leagueName = leagueFields[0];
					String colorHex = leagueFields[1].replace("#", "");
					subtitleView.setText("[" + leagueName + "]积分表");
					headerRow.setBackgroundColor(Color.parseColor("#"+colorHex));
					subtitleView.setTextColor(Color.parseColor("#ffffff"));
				}else{
					// Each later entry needs at least ten comma fields. Field 0 becomes type,
					// field 1 becomes title, and fields 2 to 9 are joined back with commas into
					// subtitle. order is the entry index, so the first data row has order 1.
					String[] fields = entries[i].split(",", -1);
					String t0 = fields[0];
					String t1 = fields[1];
					String ct = fields[2]+","+fields[3]+","+fields[4]+","+fields[5]+","+fields[6]+","+fields[7]+","+fields[8]+","+fields[9];
					MenuItem menuItem = new MenuItem();
					menuItem.type = t0;
					menuItem.title = t1;
					menuItem.subtitle = ct;
					menuItem.order = i;
					rows.add(menuItem);
					count++;
				}
			}
		}catch(Exception e){
			// Any malformed data shows the exception text and then closes the activity, not just
			// the list.
			showToast("出错了!" + e.toString());
			finish();
		}
	}
	
	final void updateList(){
		if(count > 0){
			reloadLayout.setVisibility(View.GONE);
			// A positive count shows a fresh StandingsAdapter over rows. Zero hides the list and
			// shows the reload panel.
			StandingsAdapter adapter = new StandingsAdapter(this, rows, screenWidth);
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
			.setPositiveButton("重试", new JifenRetryListener(this))
			.setNegativeButton("取消", new JifenCancelListener(this))
			.show();
		}else{
			Integer params[] = {100};
			// The single value 100 is passed as the task's only argument.
			new JifenFetchTask(this).execute(params[0]);
		}
	}
	
    final String fetchStandingsData(){
    	NetHelper nt = new NetHelper();
    	String t = nt.formatTime();
    	// leagueId from the intent is placed into the page name, and the formatTime value is
    	// appended as the t parameter.
    	String url = "http://data.scores.example/league/lsjs"+this.leagueId+".htm?t=" + t;
    	return nt.httpGet(url);
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		// requestCode is ignored. Only RESULT_OK is acted on, and then the returned intent must
		// carry an "action" extra, because a missing one throws. Only the value "refresh" triggers
		// a reload.
		switch(resultCode){
			case RESULT_OK:
				Bundle b=i.getExtras();
				String action=b.getString("action");
				if(action.equals("refresh")){
					loadData();
				}
		}
	}
	
}
