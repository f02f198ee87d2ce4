/*
 * Shows the week's match schedule in a pull-to-refresh XListView. loadWeekData checks
 * connectivity, then either shows a retry/cancel dialog or runs a WeekTask. fetchWeekData performs
 * the HTTP GET. parseWeekData turns resultText into MatchInfo2 rows, filtered by the league ids
 * the application keeps under "week". showWeekList shows either the list or the reload layout,
 * based on matchCount. It also records the time that updateRefreshTime turns into a coarse label
 * for the list header.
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

public class WeekActivity extends Activity implements LoadListener{
	
	/**
	 * Null until a parse reaches its reset step. showWeekList passes it on only when matchCount >
	 * 0, and that can only hold after a parse has created a new list.
	 */
	private ArrayList weekList;
	
	/**
	 * Built during field initialisation, before onCreate runs, and shared by both top-bar buttons.
	 */
	private View.OnClickListener clickListener = new WeekClickListener(this);
	XListView listView;
	
	private LinearLayout topBar;//顶部栏
	private LinearLayout leftLayout;//左上角返回按钮所在布局
	private LinearLayout chatLayout;//右侧按钮所在布局
	private TextView titleView;
	
	/**
	 * Pixel width set in onCreate before initViews; every size in initViews is a fraction of it,
	 * so calling that method earlier would give zero sizes.
	 */
	int screenWidth;
	Button backButton;
	Button filterButton;

	LinearLayout reloadLayout;//重试
	
	/**
	 * This counts every row in the response, including rows the league filter leaves out of weekList,
	 * so it can be above zero while weekList is empty.
	 */
	int matchCount = 0; //赛程场次
	/**
	 * Stays 0 until the first list with matches is shown, so updateRefreshTime reports "10分钟前"
	 * before then.
	 */
	private long lastRefreshTime = 0;
	
	/**
	 * parseWeekData reads only this field, so the response must be stored here before a parse.
	 */
	String resultText = ""; //加载赛程结果文本
	ProgressDialog progressDialog = null;
	
	private void showToast(String content) 
    {
    	Toast.makeText(this, content, Toast.LENGTH_LONG).show();
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);				
		setContentView(R.layout.weekactivity);
		
		//显示尺寸数据
        DisplayMetrics dm = new DisplayMetrics();  				     
        getWindowManager().getDefaultDisplay().getMetrics(dm);
	    screenWidth = dm.widthPixels;
		
		this.initViews();
		
	    // Loading starts only after initViews, because showWeekList and the dialogs use the views
	    // found there.
	    this.loadWeekData();
	}
	
	private void initViews()
	{         
		listView=(XListView) findViewById(R.id.listView1);
		// Load-more is switched off; only pull-down refresh is used, which is why onLoadMore is
		// empty.
		listView.setPullLoadEnable(false);  
		listView.setXListViewListener(this);
				
		topBar = (LinearLayout)findViewById(R.id.LinearLayout_topbar);				
		
		leftLayout = (LinearLayout)findViewById(R.id.LinearLayout1111);	
		chatLayout = (LinearLayout)findViewById(R.id.LinearLayout_chat);
		
		backButton = (Button)findViewById(R.id.button_goback);
		filterButton = (Button)findViewById(R.id.button_ok);
		titleView = (TextView)findViewById(R.id.textView_title);
		
		ViewGroup.LayoutParams btp = topBar.getLayoutParams();
		// Top bar height is 90/640 of the width: 720 px gives 64800/640 = 101 after truncation.
		btp.height = screenWidth * 90/640;
		topBar.setLayoutParams(btp);
		
		ViewGroup.LayoutParams rbp = backButton.getLayoutParams();				
		rbp.width = screenWidth * 92/640;
		rbp.height = screenWidth * 58/640;
		backButton.setLayoutParams(rbp);
		backButton.setTextColor(Color.parseColor("#ffffff"));	
		
		// The left padding and the right padding of chatLayout mirror each other at 17/640 of the
		// width.
		leftLayout.setPadding(screenWidth * 17/640, 0, 0, 0);
		
		ViewGroup.LayoutParams rbp2 = filterButton.getLayoutParams();				
		rbp2.width = screenWidth * 92/640;
		rbp2.height = screenWidth * 58/640;
		filterButton.setLayoutParams(rbp2);
		filterButton.setTextColor(Color.parseColor("#ffffff"));	
		
		chatLayout.setPadding(0, 0, screenWidth * 17/640, 0);
		
		ViewGroup.LayoutParams vp = titleView.getLayoutParams();
		// 422 + 2*92 for the buttons + 2*17 for the paddings = 640, so the bar's parts add up to
		// exactly the full width.
		vp.width = screenWidth * 422/640;
		titleView.setLayoutParams(vp);
		titleView.setTextColor(Color.parseColor("#ffffff"));
		// Title font is 36/720 of the width, so 720 px gives 36 px.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 36/720);
				
		backButton.setOnClickListener(clickListener);
		filterButton.setOnClickListener(clickListener);
		
		reloadLayout = (LinearLayout)findViewById(R.id.LinearLayout_reload);
		reloadLayout.setVisibility(View.GONE);
	}
	
	//显示赛程
	final void showWeekList()
	{
		// matchCount counts rows before the league filter, so this branch can show an empty list
		// when the filter dropped every match.
		if (matchCount > 0)
		{
			reloadLayout.setVisibility(View.GONE);
			
			// A new adapter is made on each call; XListView.setAdapter adds its footer only the
			// first time.
			MatchListAdapter3 adapter = new MatchListAdapter3(this, weekList, screenWidth);
            listView.setAdapter(adapter);    
            listView.setVisibility(View.VISIBLE);
            
            //刷新状态
	    	Calendar calendar = Calendar.getInstance();
	    	calendar.setTime(new Date());
	    	// Stored in milliseconds; updateRefreshTime measures the whole minutes elapsed since
	    	// this moment.
	    	lastRefreshTime =  calendar.getTimeInMillis();
		}
		else
		{
			listView.setVisibility(View.GONE);
			reloadLayout.setVisibility(View.VISIBLE);
		}		
	}
	
	/**
	 * Each row after the status part has the fields match id, start time, league name, home, away,
	 * handicap, odds line and league colour. On a missing "ok|" or no rows, it returns and keeps
	 * weekList and matchCount from before.
	 */
	final void parseWeekData()
	{
		try
		{
			String result = this.resultText;
			
			if (result.indexOf("ok|") == -1 || result.equals("ok|"))
			{
				return;
			}
			
			//初始化数据
			matchCount = 0;
			weekList = new ArrayList();
			String leagueList = "";
						
			// A limit of -1 keeps trailing empty fields. Index 0 is the status part, so match rows
			// start at index 1.
			String[] matchList = result.split("\\|", -1);
			ChaohuaApplication app = (ChaohuaApplication)this.getApplicationContext();
			String ids = app.getIds("week");
					
			for(int i=1; i<matchList.length; i++)
			{
				// A row with fewer than eight comma fields throws at item[7]. The catch then ends
				// the loop: weekList keeps only the earlier rows, and setData is not reached.
				String[] item = matchList[i].split(",", -1);
				String matchId = item[0];
				String startTime = item[1];
				String leagueName = item[2];
				String homeTeam = item[3];
				String awayTeam = item[4];
				String handicap = item[5];
				String oddsLine = item[6];
				String leagueColor = item[7];				
					
				// Keeps only the second space-separated token, so "day 19:30" becomes "19:30".
				if (startTime.indexOf(" ") != -1)
				{
					String[] t = startTime.split(" ");
					startTime = t[1];
				}		
				
				// An empty selection under "week" keeps every match. Otherwise only matches whose
				// league is selected are kept.
				if (ids.equals("") || app.containsId(leagueName, "week"))
				{
					MatchInfo2 info = new MatchInfo2();
					info.matchId = matchId;
						info.matchTime = startTime;//开赛时间							
						info.league = leagueName;//联赛名								
						// '#' is stripped for display only; leagueList below keeps the raw colour.
						info.leagueColor = leagueColor.replace("#", "");//联赛颜色
						
					info.team1 = homeTeam;//主队名								
					info.team2 = awayTeam;//客队名 					
					info.handicap = handicap;//让球 					
					info.oddsLine = oddsLine;//盘口																   																   						

					weekList.add(info);    
				}
				 
				matchCount++;

				// Builds "league,colour|…" with each league at most once, keeping the first colour
				// seen. Leagues A, A, B give "A,a|B,b".
				if (leagueList.equals(""))
				{
					leagueList = leagueName + "," + leagueColor;
				}
				else if (leagueList.indexOf("|") != -1) //已经不止一条数据了
				{
					String[] items = leagueList.split("\\|");
					
					boolean isNewLeague = true;
					
					for(int j=0; j<items.length; j++)
					{
						String str = items[j];
						String[] t = str.split(",");
						String id = t[0];
						
						if (id.equals(leagueName))
						{
							isNewLeague = false;
							break;
						}									
					}
					
					if (isNewLeague)
					{
						leagueList += "|" + leagueName + "," + leagueColor;
					}
				}
				else //目前只有一条数据
				{
					// With a single entry there is no '|', so the name is read directly from that
					// one pair.
					String[] t = leagueList.split(",");
					String id = t[0];
					
					if (!id.equals(leagueName))
					{
						leagueList += "|" + leagueName + "," + leagueColor;
					}
				}				
			}
			
			// Stored even for matches the league filter left out of the list.
			app.setData(leagueList, "week");	
		}		
		catch(Exception ex)
		{			
			// Fields changed before the failure, such as matchCount and weekList, stay as they
			// were when the exception was thrown.
			this.showToast("出错了!" + ex.toString());
		}		
	}
	
	//加载赛程数据
	final void loadWeekData()
	{
		//判断网络是否连通
		NetHelper nh = new NetHelper();
		// Without a network no task is started; the dialog hands the choice to WeekRetryListener
		// or WeekCancelListener.
		if (!nh.isNetworkConnected(this))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(WeekActivity.this);
			builder.setTitle("提示");
			builder.setMessage("抱歉,您的网络无法连通,请您检查网络设置后重试。");
			builder.setPositiveButton("重试", new WeekRetryListener(this));
			builder.setNegativeButton("取消", new WeekCancelListener(this));
			builder.show();
		}
		else
		{
			WeekTask task = new WeekTask(this);
			task.execute(100);
		}		
	}
	
	final String fetchWeekData()
	{
		NetHelper nh = new NetHelper();
		String url = "http://3.scores.example/week.htm?o=1&t=" + nh.formatTime();
		return nh.httpGet(url);
	}
	
	@Override
	public void onRefresh() {
		this.loadWeekData();
		// These calls run right after loadWeekData returns, so the header closes as soon as the
		// task starts or the dialog shows, not when data arrives.
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	@Override
	public void onLoadMore() {
	}
	
	//再处理一下刷新状态
	@Override
	public void updateRefreshTime() {
		Calendar calendar = Calendar.getInstance();
    	calendar.setTime(new Date());
    	long currentTime = calendar.getTimeInMillis();
    	
    	// Whole minutes, truncated: 59 s gives 0 ("刚刚"), and 4 min 59 s gives 4 ("5分钟内"). A
    	// negative value from a clock set back also falls into the n < 5 branch.
    	long n = (currentTime - lastRefreshTime)/(1000 * 60);
    	
    	if (n == 0)
    	{
    		listView.setRefreshTime("刚刚");
    	}
    	else if (n < 5)
    	{
    		listView.setRefreshTime("5分钟内");
    	}
    	else if (n < 10)
    	{
    		listView.setRefreshTime("10分钟内");
    	}
    	else
    	{
    		listView.setRefreshTime("10分钟前");
    	}
    }


    //返回结果要求刷新时重新加载
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// Only RESULT_OK is handled. It needs an Intent whose extras hold a non-null "action"
    	// string, otherwise a NullPointerException is thrown.
    	switch (resultCode)
    	{
    	    case Activity.RESULT_OK:
    	    	Bundle b = data.getExtras();
    	    	String action = b.getString("action");
    	    	
    	    	if (action.equals("refresh")) 
    	    	{
    	    		this.loadWeekData();	    	    		    	    		
        		}
    	    	
    	    	break;
    	    default:
    	    	break;
    	}
    }

}
