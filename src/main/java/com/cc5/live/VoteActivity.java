/*
 * Screen for a two-team match with five vote options: it scales its views from a 640-pixel-wide
 * design to the device width, requests the current vote counts, and draws them as bars sized by
 * each option's share. onCreate reads the login passport from the application and the match id and
 * team names from the intent extras, sizes the views in initViews, then calls startVote. startVote
 * either shows a no-network dialog or starts a VoteTask. fetchVoteCounts and postVote build GET
 * requests from the passport, the encoded password, the match id and a time value.
 * handleVoteResponse parses the reply held in responseText into the odds label, five count labels
 * and five bar widths, and voteOption carries the chosen option into postVote.
 */
package com.cc5.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class VoteActivity extends Activity
{
	
	private LinearLayout topBar, leftLayout, voteLayout;
	Button backButton, chatButton;
	private Button voteButton;
	private TextView titleView, oddsView, voteCountView1, voteCountView2, voteCountView3, voteCountView4, voteCountView5;
	/**
	 * One listener instance, built with this activity, is shared by the back, chat and five option
	 * buttons, so it must tell them apart by the view it receives.
	 */
	private View.OnClickListener clickListener=new VoteClickListener(this);
	Button optionButton1,optionButton2,optionButton3,optionButton4,optionButton5;
	LinearLayout voteBar0,voteBar1,voteBar2,voteBar3,voteBar4;
	/**
	 * Device width in pixels at creation time, the base for every size below; it must be set
	 * before initViews runs, or every computed size becomes 0.
	 */
	int screenWidth;
	/**
	 * responseText is the raw server reply that handleVoteResponse parses; while it is still
	 * empty, that method finds no "ok|" and shows an empty toast.
	 */
	String requestMethod = "get", responseText=""; 
	ProgressDialog progressDialog=null;
	/**
	 * token is an empty string when the user has no passport, which onCreate treats as not logged
	 * in; matchId is sent as the m parameter of both requests.
	 */
	String matchId, team1Name, team2Name, token;
	/**
	 * Comma-separated counts field from the most recent successful reply, expected to hold five
	 * numbers in option order.
	 */
	private String  voteCounts;
	/**
	 * Sent unencoded as the n parameter by postVote, so it has to be set before a vote is posted.
	 */
	String voteOption;
	
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws when
        // the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.voteactivity);
        
        DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// widthPixels follows the current orientation, so the layout is scaled to the width the
		// screen has when it is created.
		screenWidth=metrics.widthPixels;
        
        ChaohuaApplication appState = ((ChaohuaApplication)getApplicationContext());
		this.token = appState.getPassport();
		
		// Only a toast is shown here, so the screen still loads and still fetches counts for a
		// user who is not logged in.
		if(this.token.equals("")){
			 showToast("需要登陆才能投票!");
		}
		
		// The match id and both team names come from the launching intent, and the team names are
		// written into the header labels in initViews.
		Bundle extras = getIntent().getExtras(); 
	    matchId = extras.getString("matchid");
	    team1Name = extras.getString("team1");
	    team2Name = extras.getString("team2");
	    // initViews must run before startVote, because handleVoteResponse writes to views and bars
	    // that initViews looks up and stores in fields.
	    initViews();
	    startVote();
    }
    
	 /**
	  * Looks up every view and sets each size as its design pixels times screenWidth divided by
	  * 640, using integer division that truncates, and also wires the shared click listener and
	  * writes the initial texts and colors.
	  */
	 private void initViews() {
		 oddsView = (TextView) findViewById(R.id.textView_odds1);
		 oddsView.setText("");
		 topBar = (LinearLayout) findViewById(R.id.LinearLayout_topbar);
		 titleView = (TextView) findViewById(R.id.textView_title);
		 leftLayout = (LinearLayout) findViewById(R.id.LinearLayout1111);
		 voteLayout = (LinearLayout) findViewById(R.id.LinearLayout_vote);
		 backButton = (Button) findViewById(R.id.button_goback);
		 chatButton = (Button) findViewById(R.id.button_chat);
		 voteButton = (Button) findViewById(R.id.button_vote);
		 
		 
		 // all sizes are scaled from a 640px-wide design
		 ViewGroup.LayoutParams layoutParams=topBar.getLayoutParams();
		 // On a 720-pixel-wide screen the bar height is 90*720/640 = 64800/640 = 101.25, which
		 // truncates to 101 pixels.
		 layoutParams.height=90*screenWidth/640;
		 topBar.setLayoutParams(layoutParams);
		 
		 layoutParams=backButton.getLayoutParams();
		 // The back, chat and vote buttons share one 92x58 design size, so on a 720-pixel screen
		 // each becomes 103x65.
		 layoutParams.width=92*screenWidth/640;
		 layoutParams.height=58*screenWidth/640;
		 backButton.setLayoutParams(layoutParams);
		 backButton.setTextColor(Color.parseColor("#ffffff"));
		 
		 layoutParams=chatButton.getLayoutParams();
		 layoutParams.width=92*screenWidth/640;
		 layoutParams.height=58*screenWidth/640;
		 chatButton.setLayoutParams(layoutParams);
		 chatButton.setTextColor(Color.parseColor("#ffffff"));
		 
		 layoutParams=voteButton.getLayoutParams();
		 layoutParams.width=92*screenWidth/640;
		 layoutParams.height=58*screenWidth/640;
		 voteButton.setLayoutParams(layoutParams);
		 voteButton.setTextColor(Color.parseColor("#ffffff"));
		 
		 leftLayout.setPadding(17*screenWidth/640, 0, 0, 0);
		 voteLayout.setPadding(17*screenWidth/640, 0, 17*screenWidth/640, 0);

		 layoutParams=titleView.getLayoutParams();
		 layoutParams.width=313*screenWidth/640;
		 titleView.setLayoutParams(layoutParams);
		 titleView.setTextColor(Color.parseColor("#ffffff"));
		 // The text size divides by 720 rather than 640, so a 720-pixel screen gets exactly 36px
		 // and a 1080-pixel screen gets 54px.
		 titleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,36*screenWidth/720);

		 // Only the back, chat and option buttons are given clickListener, while the vote button
		 // only has its size and color set here.
		 backButton.setOnClickListener(clickListener);
		 chatButton.setOnClickListener(clickListener);
		 
		 LinearLayout linearLayoutTeam=(LinearLayout)findViewById(R.id.LinearLayout_team);
		 layoutParams=linearLayoutTeam.getLayoutParams();
		 layoutParams.height=102*screenWidth/640;
		 linearLayoutTeam.setLayoutParams(layoutParams);

		 LinearLayout LinearLayout_vs=(LinearLayout)findViewById(R.id.LinearLayout_vs);
		 layoutParams=LinearLayout_vs.getLayoutParams();
		 layoutParams.width=108*screenWidth/640;
		 LinearLayout_vs.setLayoutParams(layoutParams);

		 ImageView imageView_vs=(ImageView)findViewById(R.id.imageView_vs);
		 layoutParams=imageView_vs.getLayoutParams();
		 layoutParams.width=54*screenWidth/640;
		 layoutParams.height=31*screenWidth/640;
		 imageView_vs.setLayoutParams(layoutParams);

		 TextView textView_team1=(TextView)findViewById(R.id.textView_team1);
		 layoutParams=textView_team1.getLayoutParams();
		 layoutParams.width=266*screenWidth/640;
		 textView_team1.setLayoutParams(layoutParams);
		 // Team names are shown exactly as they arrived in the extras.
		 textView_team1.setText(team1Name);

		 TextView textView_team2=(TextView)findViewById(R.id.textView_team2);
		 layoutParams=textView_team2.getLayoutParams();
		 layoutParams.width=266*screenWidth/640;
		 textView_team2.setLayoutParams(layoutParams);
		 textView_team2.setText(team2Name);

		 // Each option button gets the same 79x53 design size and the shared listener, in the same
		 // order as the five count labels and bars.
		 optionButton1=(Button)findViewById(R.id.button_vote1);
		 layoutParams=optionButton1.getLayoutParams();
		 layoutParams.width=79*screenWidth/640;
		 layoutParams.height=53*screenWidth/640;
		 optionButton1.setLayoutParams(layoutParams);
		 optionButton1.setTextColor(Color.parseColor("#ffffff"));
		 optionButton1.setOnClickListener(clickListener);


		 optionButton2=(Button)findViewById(R.id.button_vote2);
		 layoutParams=optionButton2.getLayoutParams();
		 layoutParams.width=79*screenWidth/640;
		 layoutParams.height=53*screenWidth/640;
		 optionButton2.setLayoutParams(layoutParams);
		 optionButton2.setTextColor(Color.parseColor("#ffffff"));
		 optionButton2.setOnClickListener(clickListener);


		 optionButton3=(Button)findViewById(R.id.button_vote3);
		 layoutParams=optionButton3.getLayoutParams();
		 layoutParams.width=79*screenWidth/640;
		 layoutParams.height=53*screenWidth/640;
		 optionButton3.setLayoutParams(layoutParams);
		 optionButton3.setTextColor(Color.parseColor("#ffffff"));
		 optionButton3.setOnClickListener(clickListener);



		 optionButton4=(Button)findViewById(R.id.button_vote4);
		 layoutParams=optionButton4.getLayoutParams();
		 layoutParams.width=79*screenWidth/640;
		 layoutParams.height=53*screenWidth/640;
		 optionButton4.setLayoutParams(layoutParams);
		 optionButton4.setTextColor(Color.parseColor("#ffffff"));
		 optionButton4.setOnClickListener(clickListener);

		 optionButton5=(Button)findViewById(R.id.button_vote5);
		 layoutParams=optionButton5.getLayoutParams(); 
		 layoutParams.width=79*screenWidth/640;
		 layoutParams.height=53*screenWidth/640;
		 optionButton5.setLayoutParams(layoutParams);
		 optionButton5.setTextColor(Color.parseColor("#ffffff"));
		 optionButton5.setOnClickListener(clickListener);

		 TextView textView_title1=(TextView)findViewById(R.id.textView_title1);
		 layoutParams=textView_title1.getLayoutParams();
		 layoutParams.width=400*screenWidth/640;
		 textView_title1.setLayoutParams(layoutParams);

		 TextView textView_title2=(TextView)findViewById(R.id.textView_title2);
		 layoutParams=textView_title2.getLayoutParams();
		 layoutParams.width=400*screenWidth/640;
		 textView_title2.setLayoutParams(layoutParams);

		 LinearLayout linearLayoutVote1=(LinearLayout)findViewById(R.id.LinearLayout_vote1);  
		 // setPadding takes left, top, right, bottom, so both vote groups get uneven padding that
		 // is larger at the bottom.
		 linearLayoutVote1.setPadding(21*screenWidth/640, 31*screenWidth/640, 18*screenWidth/640, 42*screenWidth/640);


		 LinearLayout linearLayoutVote2=(LinearLayout)findViewById(R.id.LinearLayout_vote2);
		 linearLayoutVote2.setPadding(21*screenWidth/640, 31*screenWidth/640, 18*screenWidth/640, 42*screenWidth/640);



		 ImageView imageView_flag=(ImageView)findViewById(R.id.imageView_flag);
		 layoutParams=imageView_flag.getLayoutParams();
		 layoutParams.width=52*screenWidth/640;
		 layoutParams.height=48*screenWidth/640;
		 imageView_flag.setLayoutParams(layoutParams);

		 ImageView imageView_flag1=(ImageView)findViewById(R.id.imageView_flag1);
		 layoutParams=imageView_flag1.getLayoutParams();
		 layoutParams.width=52*screenWidth/640;
		 layoutParams.height=48*screenWidth/640;
		 imageView_flag1.setLayoutParams(layoutParams);

		 // The five bg layouts are grey tracks 353 design pixels wide, and the filled bars are
		 // sized against that same 353 width so that a full share fills a track.
		 LinearLayout linearLayout_bg0=(LinearLayout)findViewById(R.id.LinearLayout_bg0);
		 layoutParams=linearLayout_bg0.getLayoutParams();
		 layoutParams.width=353*screenWidth/640;
		 layoutParams.height=61*screenWidth/640;
		 linearLayout_bg0.setLayoutParams(layoutParams);
		 linearLayout_bg0.setBackgroundColor(Color.parseColor("#cacacb"));

		 LinearLayout linearLayout_bg1=(LinearLayout)findViewById(R.id.LinearLayout_bg1);
		 layoutParams=linearLayout_bg1.getLayoutParams();
		 layoutParams.width=353*screenWidth/640;
		 layoutParams.height=61*screenWidth/640;
		 linearLayout_bg1.setLayoutParams(layoutParams);
		 linearLayout_bg1.setBackgroundColor(Color.parseColor("#cacacb"));

		 LinearLayout linearLayout_bg2=(LinearLayout)findViewById(R.id.LinearLayout_bg2);
		 layoutParams=linearLayout_bg2.getLayoutParams();
		 layoutParams.width=353*screenWidth/640;
		 layoutParams.height=61*screenWidth/640;
		 linearLayout_bg2.setLayoutParams(layoutParams);
		 linearLayout_bg2.setBackgroundColor(Color.parseColor("#cacacb"));

		 LinearLayout linearLayout_bg3=(LinearLayout)findViewById(R.id.LinearLayout_bg3);
		 layoutParams=linearLayout_bg3.getLayoutParams();
		 layoutParams.width=353*screenWidth/640;
		 layoutParams.height=61*screenWidth/640;
		 linearLayout_bg3.setLayoutParams(layoutParams);
		 linearLayout_bg3.setBackgroundColor(Color.parseColor("#cacacb"));

		 LinearLayout linearLayout_bg4=(LinearLayout)findViewById(R.id.LinearLayout_bg4);
		 layoutParams=linearLayout_bg4.getLayoutParams();
		 layoutParams.width=353*screenWidth/640;
		 layoutParams.height=61*screenWidth/640;
		 linearLayout_bg4.setLayoutParams(layoutParams);
		 linearLayout_bg4.setBackgroundColor(Color.parseColor("#cacacb"));

		 // vote bars start empty and are sized once counts arrive
		 voteBar0=(LinearLayout)findViewById(R.id.LinearLayout_bg01);
		 // The product 0*screenWidth/640 is always 0, so each bar is invisible until a reply with
		 // a non-zero group total resizes it.
		 layoutParams=voteBar0.getLayoutParams();
		 layoutParams.width=0*screenWidth/640;
		 voteBar0.setLayoutParams(layoutParams);

		 voteBar1=(LinearLayout)findViewById(R.id.LinearLayout_bg11);
		 layoutParams=voteBar1.getLayoutParams();
		 layoutParams.width=0*screenWidth/640;
		 voteBar1.setLayoutParams(layoutParams); 
		 voteBar2=(LinearLayout)findViewById(R.id.LinearLayout_bg21);
		 layoutParams=voteBar2.getLayoutParams();
		 layoutParams.width=0*screenWidth/640;
		 voteBar2.setLayoutParams(layoutParams);
		 voteBar3=(LinearLayout)findViewById(R.id.LinearLayout_bg31);
		 layoutParams=voteBar3.getLayoutParams();
		 layoutParams.width=0*screenWidth/640;
		 voteBar3.setLayoutParams(layoutParams);
		 voteBar4=(LinearLayout)findViewById(R.id.LinearLayout_bg41);
		 layoutParams=voteBar4.getLayoutParams();
		 layoutParams.width=0*screenWidth/640;
		 voteBar4.setLayoutParams(layoutParams);

		 // Fixed-width option captions, 72 design pixels each, that sit beside the bars.
		 TextView textView_title11=(TextView)findViewById(R.id.textView_title11);
		 layoutParams=textView_title11.getLayoutParams();
		 layoutParams.width=72*screenWidth/640;
		 textView_title11.setLayoutParams(layoutParams);

		 TextView textView_title12=(TextView)findViewById(R.id.textView_title12);
		 layoutParams=textView_title12.getLayoutParams();
		 layoutParams.width=72*screenWidth/640;
		 textView_title12.setLayoutParams(layoutParams);

		 TextView textView_title21=(TextView)findViewById(R.id.textView_title21);
		 layoutParams=textView_title21.getLayoutParams();
		 layoutParams.width=72*screenWidth/640;
		 textView_title21.setLayoutParams(layoutParams);

		 TextView textView_title22=(TextView)findViewById(R.id.textView_title22);
		 layoutParams=textView_title22.getLayoutParams();
		 layoutParams.width=72*screenWidth/640;
		 textView_title22.setLayoutParams(layoutParams);

		 TextView textView_title23=(TextView)findViewById(R.id.textView_title23);
		 layoutParams=textView_title23.getLayoutParams();
		 layoutParams.width=72*screenWidth/640;
		 textView_title23.setLayoutParams(layoutParams);

		 // Count labels show "0" until handleVoteResponse replaces them, and the red text sets
		 // them apart from the captions.
		 voteCountView1=(TextView)findViewById(R.id.textView_voten1);
		 layoutParams=voteCountView1.getLayoutParams();
		 layoutParams.width=56*screenWidth/640;
		 voteCountView1.setLayoutParams(layoutParams);
		 voteCountView1.setText("0");
		 voteCountView1.setTextColor(Color.parseColor("#ea4200"));

		 voteCountView2=(TextView)findViewById(R.id.textView_voten2);
		 layoutParams=voteCountView2.getLayoutParams();
		 layoutParams.width=56*screenWidth/640;
		 voteCountView2.setLayoutParams(layoutParams);
		 voteCountView2.setText("0");
		 voteCountView2.setTextColor(Color.parseColor("#ea4200"));

		 voteCountView3=(TextView)findViewById(R.id.textView_voten3);
		 layoutParams=voteCountView3.getLayoutParams();
		 layoutParams.width=56*screenWidth/640;
		 voteCountView3.setLayoutParams(layoutParams);
		 voteCountView3.setText("0");
		 voteCountView3.setTextColor(Color.parseColor("#ea4200"));

		 voteCountView4=(TextView)findViewById(R.id.textView_voten4);
		 layoutParams=voteCountView4.getLayoutParams();
		 layoutParams.width=56*screenWidth/640;
		 voteCountView4.setLayoutParams(layoutParams);
		 voteCountView4.setText("0");
		 voteCountView4.setTextColor(Color.parseColor("#ea4200")); 

		 voteCountView5=(TextView)findViewById(R.id.textView_voten5);
		 layoutParams=voteCountView5.getLayoutParams();
		 layoutParams.width=56*screenWidth/640;
		 voteCountView5.setLayoutParams(layoutParams);
		 voteCountView5.setText("0");
		 voteCountView5.setTextColor(Color.parseColor("#ea4200")); 

		 // Narrow 43-design-pixel labels that follow each count.
		 TextView textView_ticket1=(TextView)findViewById(R.id.textView_ticket1);
		 layoutParams=textView_ticket1.getLayoutParams();
		 layoutParams.width=43*screenWidth/640;
		 textView_ticket1.setLayoutParams(layoutParams);

		 TextView textView_ticket2=(TextView)findViewById(R.id.textView_ticket2);
		 layoutParams=textView_ticket2.getLayoutParams();
		 layoutParams.width=43*screenWidth/640;
		 textView_ticket2.setLayoutParams(layoutParams);

		 TextView textView_ticket3=(TextView)findViewById(R.id.textView_ticket3);
		 layoutParams=textView_ticket3.getLayoutParams();
		 layoutParams.width=43*screenWidth/640;
		 textView_ticket3.setLayoutParams(layoutParams);

		 TextView textView_ticket4=(TextView)findViewById(R.id.textView_ticket4);
		 layoutParams=textView_ticket4.getLayoutParams();
		 layoutParams.width=43*screenWidth/640;
		 textView_ticket4.setLayoutParams(layoutParams);

		 TextView textView_ticket5=(TextView)findViewById(R.id.textView_ticket5);
		 layoutParams=textView_ticket5.getLayoutParams();
		 layoutParams.width=43*screenWidth/640;
		 textView_ticket5.setLayoutParams(layoutParams);

		 // Spacer rows use 37 design pixels above each group and 27 between the rows inside a
		 // group.
		 LinearLayout LinearLayout_space0=(LinearLayout)findViewById(R.id.LinearLayout_space0);
		 layoutParams=LinearLayout_space0.getLayoutParams();
		 layoutParams.height=37*screenWidth/640;
		 LinearLayout_space0.setLayoutParams(layoutParams);  

		 LinearLayout LinearLayout_space2=(LinearLayout)findViewById(R.id.LinearLayout_space2);
		 layoutParams=LinearLayout_space2.getLayoutParams();
		 layoutParams.height=37*screenWidth/640;
		 LinearLayout_space2.setLayoutParams(layoutParams);

		 LinearLayout LinearLayout_space1=(LinearLayout)findViewById(R.id.LinearLayout_space1);
		 layoutParams=LinearLayout_space1.getLayoutParams();
		 layoutParams.height=27*screenWidth/640;
		 LinearLayout_space1.setLayoutParams(layoutParams);

		 LinearLayout LinearLayout_space3=(LinearLayout)findViewById(R.id.LinearLayout_space3);
		 layoutParams=LinearLayout_space3.getLayoutParams();
		 layoutParams.height=27*screenWidth/640;
		 LinearLayout_space3.setLayoutParams(layoutParams);

		 LinearLayout LinearLayout_space4=(LinearLayout)findViewById(R.id.LinearLayout_space4);
		 layoutParams=LinearLayout_space4.getLayoutParams();
		 layoutParams.height=27*screenWidth/640;
		 LinearLayout_space4.setLayoutParams(layoutParams);

	    }
	
	
	 /**
	  * LENGTH_LONG is used for every message, including the exception text from
	  * handleVoteResponse.
	  */
	 private void showToast(String msg){
	        Toast toast = Toast.makeText(VoteActivity.this, msg, Toast.LENGTH_LONG);
	        toast.show();
	    }
	 
	 /**
	  * The positive button gets a LoginDialogListener and the negative one a CancelDialogListener,
	  * and both are built with this activity so they can act on it.
	  */
	 final void showLoginRequiredDialog(){
	       	new AlertDialog.Builder(this).setTitle("提示").setMessage("登陆才能投票。")
	       	.setPositiveButton("登陆", new LoginDialogListener(this))
	       	.setNegativeButton("取消", new CancelDialogListener(this)).show();
	     }
	 
	 
	 // response: "ok|<odds,...>|<count1,count2,count3,count4,count5>" or "ok|<message>"
	 final void handleVoteResponse(){
	    	// Every parse step sits in this try, so a reply with too few fields, fewer than five
	    	// counts or a non-numeric count ends in a toast with the exception text rather than a
	    	// crash. Labels already set before the failure keep their new values.
	    	try{
	    		String voteRet = responseText;
	    		// indexOf matches "ok|" anywhere in the reply, not only at its start, and any
	    		// reply without it is shown to the user as it is.
	    		if(voteRet.indexOf("ok|") != -1){
	    			// A bare "ok|" carries no payload and only produces the "err" toast.
	    			if(voteRet.equals("ok|")){
	    				showToast("err");
	    			}
	    			else
	    			{
	    				String[] splited = voteRet.split("\\|");
	    				// split with no limit drops trailing empty strings, so both "ok|msg" and
	    				// "ok|msg|" give two parts and the text after the bar is shown as a
	    				// message.
	    				if(splited.length == 2){
	    					showToast(splited[1]);
	    				}else{
	    					 // With three or more parts, only the second (odds) and third (counts)
	    					 // fields are used, and any later fields are ignored.
	    					 String handicapText = voteRet.split("\\|")[1];  
		    				 voteCounts = voteRet.split("\\|")[2];

		    				 // Only the first comma-separated value of the odds field is shown,
		    				 // and the -1 limit keeps empty fields, so ",x" shows an empty label.
		    				 oddsView.setText(handicapText.split(",",-1)[0]);

		    				 // The -1 limit keeps a trailing empty field, so "1,2,3,4," still
		    				 // fills all five labels, the last one blank, and the parseInt call
		    				 // below then throws.
		    				 voteCountView1.setText(voteCounts.split(",",-1)[0]);
		    				 voteCountView2.setText(voteCounts.split(",",-1)[1]);
		    				 voteCountView3.setText(voteCounts.split(",",-1)[2]);
		    				 voteCountView4.setText(voteCounts.split(",",-1)[3]);
		    				 voteCountView5.setText(voteCounts.split(",",-1)[4]);

		    				 // Counts are parsed only after the labels are set, so a non-numeric
		    				 // count still leaves the new text visible while the bars keep their
		    				 // old widths.
		    				 int count1 = Integer.parseInt(voteCounts.split(",",-1)[0]);
		    				 int count2 = Integer.parseInt(voteCounts.split(",",-1)[1]);
		    				 int count3 = Integer.parseInt(voteCounts.split(",",-1)[2]);
		    				 int count4 = Integer.parseInt(voteCounts.split(",",-1)[3]);
		    				 int count5 = Integer.parseInt(voteCounts.split(",",-1)[4]);

		    				 // bar widths are each option's share of its group's total
		    				 if(count1+count2 != 0)
		    					 {
		    					 ViewGroup.LayoutParams layoutParams=voteBar0.getLayoutParams();
		    					 // The 353L literal makes the product long, so large counts cannot
		    					 // overflow int. On a 720-pixel screen with counts 3 and 1:
		    					 // 353*720 = 254160, times 3 = 762480, divided by 4 = 190620,
		    					 // divided by 640 = 297. The other bar gets 99, together just
		    					 // under the 397-pixel track.
		    					 layoutParams.width=(int)(353L*screenWidth * count1/(count1+count2)/640);
		    					 voteBar0.setLayoutParams(layoutParams);

		    					 layoutParams=voteBar1.getLayoutParams();
		    					 layoutParams.width=(int)(353L*screenWidth * count2/(count1+count2)/640);
		    					 voteBar1.setLayoutParams(layoutParams);
		    					 }

		    				 // Counts three to five form a second group whose bars share that
		    				 // group's total, so each bar shows its share of the three options
		    				 // only.
		    				 if(count3+count4+count5 !=0)
		    					 {
		    					 ViewGroup.LayoutParams layoutParams=voteBar2.getLayoutParams();
		    					 layoutParams.width=(int)(353L*screenWidth * count3/(count3+count4+count5)/640);
		    					 voteBar2.setLayoutParams(layoutParams);
		    					 layoutParams=voteBar3.getLayoutParams();
		    					 layoutParams.width=(int)(353L*screenWidth * count4/(count3+count4+count5)/640);
		    					 voteBar3.setLayoutParams(layoutParams);
		    					 layoutParams=voteBar4.getLayoutParams();
		    					 layoutParams.width=(int)(353L*screenWidth * count5/(count3+count4+count5)/640);
		    					 voteBar4.setLayoutParams(layoutParams);
		    					 }						
	    				}
	    				
	    			}
	    		}else{
	    			// A reply without "ok|" is treated as a message from the server and shown as
	    			// it is.
	    			showToast(voteRet);
	    		}
	    		
	    	}catch(Exception ex){
	    		showToast("出错了!" + ex.toString());
	    	}
	    }
	 
	 /**
	  * The connectivity check comes before any request. The retry button's
	  * DismissRefreshDialogListener and the cancel button's CancelOnlyDialogListener are each
	  * given this activity. With a network, a new VoteTask for this activity is started.
	  */
	 final void startVote(){
	    	NetHelper netHelper = new NetHelper();
	    	if( !netHelper.isNetworkConnected(this) ){
	        	new AlertDialog.Builder(this).setTitle("提示").setMessage("抱歉,您的网络无法连通,请您检查网络设置后重试。")
	        	.setPositiveButton("重试", new DismissRefreshDialogListener(this))
	        	.setNegativeButton("取消", new CancelOnlyDialogListener(this)).show();
	    	}else{
	    		new VoteTask(this).execute(100);
	    	}
	    }
	 
	 /**
	  * The passport and password are read again from the application state rather than from the
	  * token field. Only the password is passed through Uri.encode, while the token, match id and
	  * voteOption are appended as they are, with a formatTime value as t. Returns whatever httpGet
	  * returns.
	  */
	 final String postVote(){
	    	
		 ChaohuaApplication appState = ((ChaohuaApplication)getApplicationContext());
		 String token = appState.getPassport();
	     String password = appState.getPassword();
			
		 NetHelper netHelper = new NetHelper();
		 String url = "http://passport.matchvote.example/app/vote_post.aspx?i=" + token + "&p=" + Uri.encode(password) + "&m="+this.matchId +  "&n=" + this.voteOption +
	    				 "&t=" + netHelper.formatTime();
	    	return netHelper.httpGet(url);
	    }
	
	 /**
	  * Builds the same parameters as postVote but without the n option, asking only for the
	  * current counts for this match, and returns the httpGet result.
	  */
	 final String fetchVoteCounts(){
	    	 ChaohuaApplication appState = ((ChaohuaApplication)getApplicationContext());
			 String token = appState.getPassport();
		     String password = appState.getPassword();
				
			 NetHelper netHelper = new NetHelper();
			String url = "http://passport.matchvote.example/app/votei.aspx?i="+ token + "&p=" + Uri.encode(password) + "&m=" + this.matchId +
	    				 "&t=" + netHelper.formatTime();
	    	return netHelper.httpGet(url);
	    }
    
    @Override
    protected void onResume() {
    	
    	super.onResume();  
    	// The passport is re-read on every resume, so the token field matches the application's
    	// current passport whenever the screen comes back to the foreground.
    	ChaohuaApplication appState = ((ChaohuaApplication)getApplicationContext());
		this.token = appState.getPassport();
		
	}
 
}
