/*
 * Fetches finished-match results, turns the pipe-delimited reply into MatchData rows filtered by
 * the league ids kept in ChaohuaApplication under "result", and shows them in an XListView, or a
 * reload panel when nothing was parsed. loadData checks the network and starts ResultLoadTask.
 * parseResult reads the raw reply from resultData, fills resultItems and itemCount, and stores a
 * league list back in the application. showList then chooses what to display from itemCount, so
 * the reply must be in resultData and parsed before showList runs. Pull-to-refresh and a returned
 * "refresh" action both call loadData again.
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
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ResultActivity extends Activity implements LoadListener{

	int screenWidth;
	
	private LinearLayout topBar;
	private LinearLayout contentLayout;
	private LinearLayout chatLayout;
	Button backButton;
	Button filterButton;
	private TextView titleView;
	
	XListView listView;
	LinearLayout reloadLayout;
	
	/**
	 * Raw ArrayList of MatchData built by parseResult. It stays null until a reply with at least
	 * one record is parsed.
	 */
	private ArrayList resultItems;
	
	private View.OnClickListener clickListener = new ResultClickListener(this);
	
	private void showToast(String msg)
	{
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	
	private void initViews()
	{
		listView = (XListView)findViewById(R.id.listView1);
		// Pull-to-load is switched off, and this activity receives the list's callbacks through
		// its LoadListener methods.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		
        topBar = (LinearLayout)findViewById(R.id.LinearLayout_topbar);
        contentLayout = (LinearLayout)findViewById(R.id.LinearLayout1111);
        chatLayout = (LinearLayout)findViewById(R.id.LinearLayout_chat);
        backButton = (Button)findViewById(R.id.button_goback);
        filterButton = (Button)findViewById(R.id.button_ok);
        titleView = (TextView)findViewById(R.id.textView_title);
        
        // Sizes follow a 640-pixel-wide design with integer division: on a 720-pixel screen the
        // bar is 90*720/640 = 101 pixels high.
        ViewGroup.LayoutParams lp = topBar.getLayoutParams();
        lp.height = 90*screenWidth/640;
        topBar.setLayoutParams(lp);
        
        lp = backButton.getLayoutParams();
        lp.width = 92*screenWidth/640;
        lp.height = 58*screenWidth/640;
        backButton.setLayoutParams(lp);
        backButton.setTextColor(Color.parseColor("#ffffff"));
        contentLayout.setPadding(17*screenWidth/640, 0, 0, 0);
        
        lp = filterButton.getLayoutParams();
        lp.width = 92*screenWidth/640;
        lp.height = 58*screenWidth/640;
        filterButton.setLayoutParams(lp);
        filterButton.setTextColor(Color.parseColor("#ffffff"));
        chatLayout.setPadding(0, 0, 17*screenWidth/640, 0);
        
        lp = titleView.getLayoutParams();
        lp.width = 422*screenWidth/640;
        titleView.setLayoutParams(lp);
        titleView.setTextColor(Color.parseColor("#ffffff"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,36*screenWidth/720);
        
        backButton.setOnClickListener(clickListener);
        filterButton.setOnClickListener(clickListener);
        
        reloadLayout = (LinearLayout)findViewById(R.id.LinearLayout_reload);
        // Hidden until showList finds nothing to display.
        reloadLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Counts every parsed record, including ones dropped by the league filter. If all records are
	 * filtered out, showList therefore shows an empty list rather than the reload panel.
	 */
	int itemCount = 0;
	
	final void parseResult()
	{
		try
		{
			String result = resultData;
			
			// Returns early when the reply lacks "ok|" or carries no records. In that case
			// resultItems and itemCount keep the values from the previous parse.
			if (result.indexOf("ok|") == -1 || result.equals("ok|"))
			{
				return;
			}
			
			itemCount = 0;
			resultItems = new ArrayList();
			
			// Limit -1 keeps trailing empty strings. Element 0 is the text before the first "|",
			// and the loop skips it by starting at 1.
			String[] arr1 = result.split("\\|",-1);
			
			ChaohuaApplication cApp = (ChaohuaApplication)getApplicationContext();
			String resultIds = cApp.getIds("result");
			String leagueList = "";
			
			boolean bShow = false;
			boolean bContains = false;
			
			for (int i = 1; i < arr1.length; i++) 
            {
                // Limit -1 keeps empty fields, so positions stay fixed. Fields up to index 17 are
                // read, so a record with fewer than 18 fields, an empty one included, throws and
                // the catch below ends the parse with a toast. Field 5 is never read.
                String[] arr2 = arr1[i].split(",",-1);
                String matchId = arr2[0];
                String matchTime = arr2[1];
                String leagueId = arr2[2];
                String leagueName = arr2[3];
                String homeTeam = arr2[4];
                String awayTeam = arr2[6];
                String homeScore = arr2[7];
                String awayScore = arr2[8];
                String half1 = arr2[9];
                String half2 = arr2[10];

                String matchMinute = arr2[11];
                String leagueColor = arr2[12];
                String homeRed = arr2[13];
                String awayRed = arr2[14];
                String homeYellow = arr2[15];
                String awayYellow = arr2[16];
                String remark = arr2[17];
                
                // keep only the part after the date
                if (matchTime.indexOf(" ") != -1)
        		{
        			// When the value contains spaces, only its second space-separated token is
        			// kept.
        			matchTime = matchTime.split(" ")[1];
        		}
                
                bShow = false;
                
                // An empty stored id list shows every league. Otherwise only records whose league
                // containsId accepts for "result" are kept.
                if (resultIds.equals(""))
        		{
        			bShow = true;
        		}
        		else
        		{
        			if (cApp.containsId(leagueId, "result"))
        			{
        				bShow = true;
        			}
        		}
                
                if (bShow)
                {
                	MatchData md = new MatchData();
                	
                	md.matchId = matchId;
                	md.matchTime = matchTime;
                	md.leagueId = leagueId;
                	// The stored colour has its '#' removed, while leagueList below keeps the
                	// colour as received.
                	md.leagueColor = leagueColor.replace("#", "");
                	md.league = leagueName;
                	md.team1 = homeTeam;
                	md.team2 = awayTeam;
                	md.score1 = homeScore;
                	md.score2 = awayScore;
                	md.half1 = half1;
                	md.redCard1 = homeRed;
                	md.redCard2 = awayRed;
                	md.yellow1 = homeYellow;
                	md.yellow2 = awayYellow;
                	md.pk = remark;
                	md.half2 = half2;
                	md.matchMinute = matchMinute;
                	
                	resultItems.add(md);
                }
                
                itemCount++;
                
                // collect each league once as "id,colour|id,colour"
                if (leagueList.equals(""))
        		{
    				// Worked example: for records in leagues 7, 7 and 9, the list goes from "7,c"
    				// to "7,c" (the second 7 matches the single entry) to "7,c|9,d". Leagues of
    				// filtered-out records are listed too.
    				leagueList = leagueId + "," + leagueColor;
        		}
        		else
        		{
        			// A single entry has no "|" and is compared directly. Once there are several
        			// entries, the id before each comma is scanned.
        			if (leagueList.indexOf("|") != -1)
        			{
        				String[] resultIdArr = leagueList.split("\\|");
        				bContains = false;
        				
        				for (int j2 = 0; j2 < resultIdArr.length; j2++) 
        		        {
        					String[] dataIdArr = resultIdArr[j2].split(",",-1);
        					
        					if (dataIdArr[0].equals(leagueId))
        					{
        						bContains = true;
        						break;
        					}
        		        }
        				
        				if (!bContains)
        				{
        					leagueList = leagueList + "|" + leagueId + "," + leagueColor;
        				}
        			}
        			else
        			{
        				if (!leagueList.split(",")[0].equals(leagueId))
        				{
        					leagueList = leagueList + "|" + leagueId + "," + leagueColor;
        				}
        			}
        		}
            }
			
			// Reached only when every record parsed without throwing. An exception skips this
			// call, so the application's league data is not replaced.
			cApp.setData(leagueList, "result");
		}
		catch(Exception e)
		{
			// Any exception, such as one from a short record, is shown to the user with its text.
			showToast("出错了!" + e.toString());
		}
	}
	
	final void showList()
	{
		// The branch is chosen by itemCount, not by the size of resultItems. lastRefreshTime
		// advances only here, on a successful display, and updateRefreshTime measures against it.
		if (itemCount > 0)
		{
			reloadLayout.setVisibility(View.GONE);
			MatchListAdapter adapter = new MatchListAdapter(this,resultItems,screenWidth);
			listView.setAdapter(adapter);
			listView.setVisibility(View.VISIBLE);
			
			Calendar now = Calendar.getInstance();  
			now.setTime(new Date());
			lastRefreshTime = now.getTimeInMillis();
		}
		else
		{
			listView.setVisibility(View.GONE);
			reloadLayout.setVisibility(View.VISIBLE);
		}
	}
	
	final void loadData()
	{
		NetHelper nh = new NetHelper();
		
		// Without a connection, the dialog offers retry or cancel through ResultReloadListener and
		// ResultCancelListener. Otherwise ResultLoadTask is started.
		if (!nh.isNetworkConnected(this))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("抱歉,您的网络无法连通,请您检查网络设置后重试。");
			
			builder.setPositiveButton("重试", new ResultReloadListener(this));
			builder.setNegativeButton("取消", new ResultCancelListener(this));
			
			builder.show();
		}
		else
		{
			ResultLoadTask task = new ResultLoadTask(this);
			task.execute(100);
		}
	}
	
	final String fetchResultData()
	{
		NetHelper nh = new NetHelper();
		
		// Plain GET with o=1 and a time value from NetHelper.formatTime. The response text is
		// returned as is.
		String url = "http://3.livescore.example/result.htm";
		url += "?o=1";
		url += "&t=" + nh.formatTime();
		
		return nh.httpGet(url);
	}
	
	private long lastRefreshTime = 0l;
	
	@Override
	public void onRefresh() {
		loadData();
		
		// The refresh header is stopped as soon as loadData returns, not when the reply has been
		// shown.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * Left empty; initViews turns pull-to-load off.
	 */
	@Override
	public void onLoadMore() {
	}

	@Override
	public void updateRefreshTime() {
		Calendar now1 = Calendar.getInstance();  
		now1.setTime(new Date());
		long nowTime = now1.getTimeInMillis();
		// Whole minutes since the last display, truncated. Under 60 s gives 0 and "just now", 3
		// minutes gives "within 5 minutes", 7 gives "within 10 minutes", and 10 or more gives "10
		// minutes ago". While lastRefreshTime is still 0 the gap is huge, so the last label is
		// used.
		long interval = (nowTime - lastRefreshTime) / (1000 * 60);
		
		if (interval == 0)
		{
			listView.setRefreshTime("刚刚");
		}
		else if (interval < 5)
		{
			listView.setRefreshTime("5分钟内");
		}
		else if (interval < 10)
		{
			listView.setRefreshTime("10分钟内");
		}
		else
		{
			listView.setRefreshTime("10分钟前");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only RESULT_OK is handled and requestCode is ignored. The returning Intent must carry an
		// "action" extra, and only "refresh" triggers a reload.
		switch (resultCode) {
		case Activity.RESULT_OK:
			String action = data.getExtras().getString("action");
			
			if (action.equals("refresh"))
			{
				loadData();
			}
			break;

		default:
			break;
		}
	}
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.resultactivity);
        
        
        
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// initViews needs screenWidth, and loadData runs last so the list and reload panel exist
		// before any result is shown.
		screenWidth = dm.widthPixels;
		
		initViews();
		
		loadData();
    }
    
	/**
	 * Raw reply that parseResult reads. Its empty starting value fails the "ok|" check, so parsing
	 * it changes nothing.
	 */
	String resultData = "";
	ProgressDialog progressDialog = null;
}
