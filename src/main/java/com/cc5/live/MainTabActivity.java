/*
 * Runs the app's main screen: a TabActivity whose five tabs each host a separate activity, with a
 * bar of five icon and label cells and three popups for odds display options, odds company
 * filtering and exit confirmation. onCreate builds the tab intents, sets the layout and calls
 * initViews. initViews sizes every bar element as a fraction of the screen width against a
 * 640-pixel design, then calls setupTabs to add the tabs and select the second one. Each show
 * method builds its PopupWindow on the first call and then, on every call, re-finds, rescales and
 * re-binds the children and sets their images from settings in ChaohuaApplication.
 */
package com.cc5.live;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.push.Utils;

import java.lang.reflect.Field;

public class MainTabActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Assigned in setupTabs from getTabHost, so it is null until initViews reaches that call.
	 */
	private TabHost tabHost; 	
	  	
    /**
     * Built in onCreate before initViews, because setupTabs passes these five intents as tab
     * contents in this order: index 0 user center, 1 today, 2 odds, 3 database, 4 more.
     */
    private Intent userCenterIntent;
	private Intent todayIntent;
	private Intent oddsIntent;
	private Intent databaseIntent;
	private Intent moreIntent;

	/**
	 * Display width in pixels, read once in initViews and the base for all scaling. A size
	 * designed as n pixels on a 640-wide screen becomes screenWidth*n/640, with integer
	 * truncation. It stays 0 until initViews runs, so any size computed before that is 0.
	 */
	private int screenWidth;
	
	private LinearLayout topBarLayout;
	/**
	 * Fields without the private modifier can be reached from other classes in com.cc5.live,
	 * including the listener and handler that are given this activity.
	 */
	LinearLayout tabLayout2;
	LinearLayout tabLayout1;
	LinearLayout tabLayout3;
	LinearLayout tabLayout4;
	LinearLayout tabLayout5;
	
	private ImageView userCenterIcon;
	ImageView liveIcon;
	ImageView oddsIcon;	
	ImageView databaseIcon;
	ImageView moreIcon;
	
	TextView userLabel;
	TextView liveLabel;
	TextView oddsLabel;
	TextView databaseLabel;
	TextView moreLabel;		
	    
	/**
	 * Each popup's view and window are created on the first show call and kept. The width and
	 * height passed at creation therefore stay fixed for all later calls.
	 */
	private View oddsPopupView;  
	private PopupWindow oddsPopup;
	LinearLayout oddsOptionLayout1;
	LinearLayout oddsOptionLayout2;
	LinearLayout oddsOptionLayout3;
	LinearLayout oddsOptionLayout4;	
	ImageView oddsOptionIcon1;
	ImageView oddsOptionIcon2;
	ImageView oddsOptionIcon3;
	ImageView oddsOptionIcon4;
	
	private View filterPopupView;
	private PopupWindow filterPopup;	
	LinearLayout filterLayout1;
	LinearLayout filterLayout2;
	LinearLayout filterLayout3;
	LinearLayout filterLayout4;
	ImageView filterCheck1;
	ImageView filterCheck2;
	ImageView filterCheck3;
	ImageView filterCheck4;
	
	private View exitPopupView;      
	PopupWindow exitPopup;
	LinearLayout exitLayout;
	ImageView exitImage;
	Button cancelButton;
	Button exitButton;
	/**
	 * Set back to false whenever showExitPopup opens the dialog, together with the unticked image
	 * on exitImage.
	 */
	boolean keepNotifying;
	
	/**
	 * Starts empty, so onActivityResult shows the logged-out icon if it runs before the first
	 * onResume.
	 */
	String loginUserName="";		
	
	/**
	 * One listener instance serves the five tab cells, the odds and filter option cells, and the
	 * exit dialog's two buttons and check row. It is constructed with this activity.
	 */
	private View.OnClickListener clickListener = new MainTabClickListener(this);		
	/**
	 * Created when the activity object is constructed, before onCreate runs, and public so code
	 * outside the class can reach it.
	 */
	public Handler uiHandler = new MainTabHandler(this);	
	  
	/**
	 * The label comes from a string resource and the icon from a drawable resource. The content is
	 * an activity intent, so selecting the tab starts that activity inside the TabHost.
	 */
	private TabHost.TabSpec createTabSpec(String tag, int label, int icon, Intent content) {   	      		      
	     return tabHost.newTabSpec(tag).setIndicator(getString(label),getResources().getDrawable(icon)).setContent(content);     
	} 	
    
	/**
	 * Passes the application context, 0 and the value Utils.getMetaValue returns for "api_key" to
	 * PushManager.startWork. onCreate calls it last, after the views are set up.
	 */
	private void startPush() {
	    PushManager.startWork(getApplicationContext(),            
		0,
		Utils.getMetaValue(this, "api_key"));
	}
	   
	/**
	 * Must run after setContentView, because every view is looked up by id, and after the five
	 * intents exist, because it ends by calling setupTabs. Example on a 720-pixel-wide screen: the
	 * top bar height is 720*98/640 = 110 after truncation, and each 42-unit icon side is 47. Each
	 * label is 22 pixels, because text sizes use a 720 base rather than 640.
	 */
	private void initViews(){	
		
	    // Scale text and icons to the screen width
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth=dm.widthPixels;
		
		topBarLayout=(LinearLayout)findViewById(R.id.LinearLayout1111);
        ViewGroup.LayoutParams params5 = topBarLayout.getLayoutParams();
        params5.height=(screenWidth*98)/640;	        
        topBarLayout.setLayoutParams(params5);
                
		userCenterIcon=(ImageView)findViewById(R.id.imageView1_usercenter);
		liveIcon=(ImageView)findViewById(R.id.imageView_live);
		oddsIcon=(ImageView)findViewById(R.id.imageView_odds);
		databaseIcon=(ImageView)findViewById(R.id.imageView_database);
		moreIcon=(ImageView)findViewById(R.id.imageView_more);
		
        ViewGroup.LayoutParams params = userCenterIcon.getLayoutParams();
        params.width=(screenWidth*42)/640;	        
        params.height=(screenWidth*42)/640;	
        userCenterIcon.setLayoutParams(params);		
        userCenterIcon.setPadding(0,0,0,1);	
      	        
        ViewGroup.LayoutParams params2 = liveIcon.getLayoutParams();
        params2.width=(screenWidth*51)/640;	        
        params2.height=(screenWidth*42)/640;	
        liveIcon.setLayoutParams(params2);		
        liveIcon.setPadding(0,0,0,1);	        
        
        ViewGroup.LayoutParams params3 = oddsIcon.getLayoutParams();
        params3.width=(screenWidth*42)/640;	        
        params3.height=(screenWidth*42)/640;	
        oddsIcon.setLayoutParams(params3);		
        oddsIcon.setPadding(0,0,0,1);	
        
        ViewGroup.LayoutParams params4 = databaseIcon.getLayoutParams();
        params4.width=(screenWidth*40)/640;	        
        params4.height=(screenWidth*42)/640;	
        databaseIcon.setLayoutParams(params4);		
        databaseIcon.setPadding(0,0,0,1);	
        
        ViewGroup.LayoutParams params6 = moreIcon.getLayoutParams();
        params6.width=(screenWidth*37)/640;	        
        params6.height=(screenWidth*42)/640;	
        moreIcon.setLayoutParams(params6);		
        moreIcon.setPadding(0,0,0,1);	
        
		userLabel=(TextView)findViewById(R.id.textView_title);	
		liveLabel=(TextView)findViewById(R.id.textView2);
		oddsLabel=(TextView)findViewById(R.id.textView_title11);
		
		databaseLabel=(TextView)findViewById(R.id.textView_username);
		moreLabel=(TextView)findViewById(R.id.textView_password);
		
		// All five labels start white. The live label is recolored below to mark its tab as
		// selected.
		userLabel.setTextColor(Color.parseColor("#ffffff"));
		liveLabel.setTextColor(Color.parseColor("#ffffff"));
		oddsLabel.setTextColor(Color.parseColor("#ffffff"));
		databaseLabel.setTextColor(Color.parseColor("#ffffff"));
		moreLabel.setTextColor(Color.parseColor("#ffffff"));

        userLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth*22)/720);	
		liveLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth*22)/720);
		oddsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth*22)/720);    		   
		databaseLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth*22)/720);
		moreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth*22)/720);				
		
        tabLayout1=(LinearLayout) findViewById(R.id.LinearLayout_space01);
        tabLayout2=(LinearLayout) findViewById(R.id.LinearLayout02);
        tabLayout3=(LinearLayout) findViewById(R.id.LinearLayout03);
        tabLayout4=(LinearLayout) findViewById(R.id.LinearLayout04);
        tabLayout5=(LinearLayout) findViewById(R.id.LinearLayout05);
        
        tabLayout1.setOnClickListener(clickListener);
        tabLayout2.setOnClickListener(clickListener);        
        tabLayout3.setOnClickListener(clickListener);
        tabLayout4.setOnClickListener(clickListener);	
        tabLayout5.setOnClickListener(clickListener);	
        
        // Each cell gets a fifth of the width. Integer division drops a remainder of up to 4
        // pixels; for example, 722/5 = 144 leaves 2 pixels unassigned.
        ViewGroup.LayoutParams params7 = tabLayout1.getLayoutParams();
        params7.width=screenWidth/5;	        
        tabLayout1.setLayoutParams(params7); 
        
        // params8 to params11 are the same LayoutParams object taken from tabLayout1, so all five
        // tab cells share one instance. A width set on any one of them applies to all five.
        ViewGroup.LayoutParams params8 = tabLayout1.getLayoutParams();
        params8.width=screenWidth/5;
        tabLayout2.setLayoutParams(params8);
        
        ViewGroup.LayoutParams params9 = tabLayout1.getLayoutParams();
        params9.width=screenWidth/5;
        tabLayout3.setLayoutParams(params9);
        
        ViewGroup.LayoutParams params10 = tabLayout1.getLayoutParams();
        params10.width=screenWidth/5;
        tabLayout4.setLayoutParams(params10);
        
        ViewGroup.LayoutParams params11 = tabLayout1.getLayoutParams();
        params11.width=screenWidth/5;
        tabLayout5.setLayoutParams(params11);
        
	    // Highlights the second cell as selected, matching the setCurrentTab(1) call at the end of
	    // setupTabs.
	    liveLabel.setTextColor(Color.parseColor("#aab950"));
	    tabLayout2.setBackgroundResource(R.drawable.tabbg);	
	    liveIcon.setImageResource(R.drawable.bottom_menu_live_score1);
		setupTabs(); 	
	} 
		
	/**
	 * Called only from initViews. Adds five tabs tagged A_TAB to E_TAB and then selects index 1.
	 */
	private void setupTabs(){ 		
		tabHost = getTabHost();            

        // Park mCurrentTab at -2 while the tabs are added, then set it back to 0
		try {
			// TabHost.addTab switches to tab 0 when mCurrentTab is -1, which would start the first
			// tab's activity during setup; any other value skips that switch. If the reflection
			// fails, the stack trace is printed and the tabs are added with the default behavior.
			Field field = tabHost.getClass().getDeclaredField("mCurrentTab");
			field.setAccessible(true);
			field.setInt(tabHost, -2);
		} catch (Exception e) {
			e.printStackTrace();
		}  
          		
     
        tabHost.addTab(createTabSpec("A_TAB", R.string.main_home, R.drawable.button, userCenterIntent));   
        tabHost.addTab(createTabSpec("B_TAB", R.string.main_news, R.drawable.button, todayIntent));        
        tabHost.addTab(createTabSpec("C_TAB", R.string.main_manage_date, R.drawable.button, oddsIntent));        
        tabHost.addTab(createTabSpec("D_TAB", R.string.main_friends, R.drawable.button, databaseIntent));       
        tabHost.addTab(createTabSpec("E_TAB", R.string.main_friends, R.drawable.button, moreIntent));	
        
		try {
		   // setCurrentTab looks up the previous tab by index to close it whenever that index is
		   // not -1, so -2 must not be left in place. Once the tabs exist, 0 is a valid index.
		   Field field = tabHost.getClass().getDeclaredField("mCurrentTab");
		   field.setAccessible(true);
		   field.setInt(tabHost, 0);           
		} catch (Exception e) {
		   e.printStackTrace();
		} 
		
		// Index 1 is the today tab, which becomes the start tab.
		tabHost.setCurrentTab(1);
	}

	public void showOddsPopup() {

        // The popup is the full screen width and 92/640 of it in height, for example 720 by 103 on
        // a 720-pixel screen.
        int popWidth=(screenWidth*640)/640;
        int popHeight=(screenWidth*92)/640;        
		if (oddsPopup == null) {
			
		   LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		   oddsPopupView =layoutInflater.inflate(R.layout.poppanel, null);	
           oddsPopup = new PopupWindow(oddsPopupView,popWidth,popHeight );
		}
		
		// Children are looked up, sized and given the shared listener on every call, not only when
		// the popup is first built.
		oddsOptionLayout1=(LinearLayout)oddsPopupView.findViewById(R.id.LinearLayout1);	
		oddsOptionLayout2=(LinearLayout)oddsPopupView.findViewById(R.id.LinearLayout2);
		oddsOptionLayout3=(LinearLayout)oddsPopupView.findViewById(R.id.LinearLayout3);	
		oddsOptionLayout4=(LinearLayout)oddsPopupView.findViewById(R.id.LinearLayout4);	
		
		
		LinearLayout ll1=(LinearLayout)oddsPopupView.findViewById(R.id.LinearLayout11);	
		LinearLayout ll2=(LinearLayout)oddsPopupView.findViewById(R.id.LinearLayout21);
		LinearLayout ll3=(LinearLayout)oddsPopupView.findViewById(R.id.LinearLayout31);	
		LinearLayout ll4=(LinearLayout)oddsPopupView.findViewById(R.id.LinearLayout41);
        
		// Left padding is 8/640 of the width, which is 9 pixels on a 720 screen.
		ll1.setPadding((screenWidth*8)/640,0,0,0);
		ll2.setPadding((screenWidth*8)/640,0,0,0);
		ll3.setPadding((screenWidth*8)/640,0,0,0);
		ll4.setPadding((screenWidth*8)/640,0,0,0);
		
		oddsOptionLayout1.setOnClickListener(clickListener);
		oddsOptionLayout2.setOnClickListener(clickListener);
		oddsOptionLayout3.setOnClickListener(clickListener);
		oddsOptionLayout4.setOnClickListener(clickListener);
		
		oddsOptionIcon1=(ImageView)oddsPopupView.findViewById(R.id.imageView1);
		oddsOptionIcon2=(ImageView)oddsPopupView.findViewById(R.id.imageView2);
		oddsOptionIcon3=(ImageView)oddsPopupView.findViewById(R.id.imageView3);
		oddsOptionIcon4=(ImageView)oddsPopupView.findViewById(R.id.imageView4);
		
        // On a 720-pixel screen, the first three cells are 720*159/640 = 178 wide and the fourth
        // is 180.
        ViewGroup.LayoutParams params1 = oddsOptionLayout1.getLayoutParams();
        params1.width=(screenWidth*159)/640;
        oddsOptionLayout1.setLayoutParams(params1);
        
        ViewGroup.LayoutParams params2 = oddsOptionLayout2.getLayoutParams();
        params2.width=(screenWidth*159)/640;
        oddsOptionLayout2.setLayoutParams(params2);
        
        ViewGroup.LayoutParams params3 = oddsOptionLayout3.getLayoutParams();
        params3.width=(screenWidth*159)/640;
        oddsOptionLayout3.setLayoutParams(params3);
        
        ViewGroup.LayoutParams params4 = oddsOptionLayout4.getLayoutParams();
        // The fourth cell is 160, one more than the others: 159*3 + 160 = 637 of the 640 design width.
        params4.width=(screenWidth*160)/640;
        oddsOptionLayout4.setLayoutParams(params4);	
        
        // The radio icons are squares 34/640 of the width on a side, 38 pixels on a 720 screen.
        ViewGroup.LayoutParams params12 = oddsOptionIcon1.getLayoutParams();
        params12.width=(screenWidth*34)/640;
        params12.height=(screenWidth*34)/640;
        oddsOptionIcon1.setLayoutParams(params12);	
        
        ViewGroup.LayoutParams params13 = oddsOptionIcon2.getLayoutParams();
        params13.width=(screenWidth*34)/640;
        params13.height=(screenWidth*34)/640;
        oddsOptionIcon2.setLayoutParams(params13);	
        
        ViewGroup.LayoutParams params14 = oddsOptionIcon3.getLayoutParams();
        params14.width=(screenWidth*34)/640;
        params14.height=(screenWidth*34)/640;
        oddsOptionIcon3.setLayoutParams(params14);	
        
        ViewGroup.LayoutParams params15 = oddsOptionIcon4.getLayoutParams();
        params15.width=(screenWidth*34)/640;
        params15.height=(screenWidth*34)/640;
        oddsOptionIcon4.setLayoutParams(params15);
        
        
        ChaohuaApplication app = (ChaohuaApplication)getApplicationContext();
		String oddsShowOption=app.loadSetting("oddsshow");
		String oddsTypeOption=app.loadSetting("oddstype");
		
		// Exactly one radio gets radio11 and the other three get radio10. If oddsshow is "0", the
		// fourth option is ticked regardless of oddstype. Otherwise oddstype "1" ticks the second,
		// "2" the third, and any other value the first. Example: oddsshow "1" with oddstype "2"
		// ticks only the third icon.
		if(oddsShowOption.equals("0")){
		    oddsOptionIcon1.setImageResource(R.drawable.radio10);
		    oddsOptionIcon2.setImageResource(R.drawable.radio10);
		    oddsOptionIcon3.setImageResource(R.drawable.radio10);
		    oddsOptionIcon4.setImageResource(R.drawable.radio11);
			
		}else{
			if(oddsTypeOption.equals("1")){
			    oddsOptionIcon1.setImageResource(R.drawable.radio10);
			    oddsOptionIcon2.setImageResource(R.drawable.radio11);
			    oddsOptionIcon3.setImageResource(R.drawable.radio10);
			    oddsOptionIcon4.setImageResource(R.drawable.radio10);
				
			}else if(oddsTypeOption.equals("2")){
			    oddsOptionIcon1.setImageResource(R.drawable.radio10);
			    oddsOptionIcon2.setImageResource(R.drawable.radio10);
			    oddsOptionIcon3.setImageResource(R.drawable.radio11);
			    oddsOptionIcon4.setImageResource(R.drawable.radio10);
				
			}else{
			    oddsOptionIcon1.setImageResource(R.drawable.radio11);
			    oddsOptionIcon2.setImageResource(R.drawable.radio10);
			    oddsOptionIcon3.setImageResource(R.drawable.radio10);
			    oddsOptionIcon4.setImageResource(R.drawable.radio10);
			}    
		}
		
		// Focus lets the popup take input while it is shown, together with the outside-touch
		// setting below.
		oddsPopup.setFocusable(true);  
		// An empty background lets touches outside dismiss the popup
		oddsPopup.setBackgroundDrawable(new BitmapDrawable());  
		oddsPopup.setOutsideTouchable(true); 

		
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);   
		// Centers the popup horizontally. Because the popup is screenWidth wide, the offset is 0
		// when the display width matches, for example 720/2 - 720/2.
		int xPos = wm.getDefaultDisplay().getWidth()/2-oddsPopup.getWidth()/2;  
		// Shows the popup directly under the top bar.
		oddsPopup.showAsDropDown(topBarLayout, xPos, 0);
	}
	
	public void showFilterPopup() {
		 
		// Both the company list and the saved filter are read from ChaohuaApplication each time
		// the popup is shown.
		final ChaohuaApplication app = (ChaohuaApplication)getApplicationContext();
		
		// The filter popup only opens when getOddsCompanies is non-empty. Otherwise the call does nothing.
		if(!(app.getOddsCompanies().equals(""))){
					
	        int popWidth=(screenWidth*640)/640;
	        int popHeight=(screenWidth*92)/640;	        
			if (filterPopup == null) {
				
			   LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			   filterPopupView =layoutInflater.inflate(R.layout.poppanel1, null);	
			   filterPopup = new PopupWindow(filterPopupView,popWidth,popHeight );
			}
			
			// Entries are separated by "|", and each entry is a comma list whose second field is
			// the name shown. The -1 limit keeps trailing empty entries. Example: "1,A|2,B" sets
			// t1 to A and t2 to B, leaving t3 and t4 with their earlier text.
			String allLeague=app.getOddsCompanies();
			
			String[] leagueDefault=allLeague.split("\\|",-1);
			
			TextView t1=(TextView)filterPopupView.findViewById(R.id.textView1);
			TextView t2=(TextView)filterPopupView.findViewById(R.id.textView2);
			TextView t3=(TextView)filterPopupView.findViewById(R.id.textView3);
			TextView t4=(TextView)filterPopupView.findViewById(R.id.textView4);
			// Only indexes 0 to 3 are used, so entries after the fourth are ignored. Each of the
			// first four entries needs at least one comma, because field 1 is read.
			for(int i=0;i<leagueDefault.length;i++){
				if(i==0){
				   t1.setText(leagueDefault[i].split(",")[1]);	
				   
				}else if(i==1){
				   t2.setText(leagueDefault[i].split(",")[1]);
				   
				}else if(i==2){
				   t3.setText(leagueDefault[i].split(",")[1]);
				   				
				}else if(i==3){
				   t4.setText(leagueDefault[i].split(",")[1]);			
				}						
			}			
			
			filterLayout1=(LinearLayout)filterPopupView.findViewById(R.id.LinearLayout1);	
			filterLayout2=(LinearLayout)filterPopupView.findViewById(R.id.LinearLayout2);
			filterLayout3=(LinearLayout)filterPopupView.findViewById(R.id.LinearLayout3);	
			filterLayout4=(LinearLayout)filterPopupView.findViewById(R.id.LinearLayout4);	
			
			
			LinearLayout ll1=(LinearLayout)filterPopupView.findViewById(R.id.LinearLayout11);	
			LinearLayout ll2=(LinearLayout)filterPopupView.findViewById(R.id.LinearLayout21);
			LinearLayout ll3=(LinearLayout)filterPopupView.findViewById(R.id.LinearLayout31);	
			LinearLayout ll4=(LinearLayout)filterPopupView.findViewById(R.id.LinearLayout41);
			
			ll1.setPadding((screenWidth*8)/640,0,0,0);
			ll2.setPadding((screenWidth*8)/640,0,0,0);
			ll3.setPadding((screenWidth*8)/640,0,0,0);
			ll4.setPadding((screenWidth*8)/640,0,0,0);
			
			filterLayout1.setOnClickListener(clickListener);
			filterLayout2.setOnClickListener(clickListener);
			filterLayout3.setOnClickListener(clickListener);
			filterLayout4.setOnClickListener(clickListener);
			
			filterCheck1=(ImageView)filterPopupView.findViewById(R.id.imageView1);
			filterCheck2=(ImageView)filterPopupView.findViewById(R.id.imageView2);
			filterCheck3=(ImageView)filterPopupView.findViewById(R.id.imageView3);
			filterCheck4=(ImageView)filterPopupView.findViewById(R.id.imageView4);
			
	        ViewGroup.LayoutParams params1 = filterLayout1.getLayoutParams();
	        params1.width=(screenWidth*159)/640;
	        filterLayout1.setLayoutParams(params1);
	        
	        ViewGroup.LayoutParams params2 = filterLayout2.getLayoutParams();
	        params2.width=(screenWidth*159)/640;
	        filterLayout2.setLayoutParams(params2);
	        
	        ViewGroup.LayoutParams params3 = filterLayout3.getLayoutParams();
	        params3.width=(screenWidth*159)/640;
	        filterLayout3.setLayoutParams(params3);
	        
	        ViewGroup.LayoutParams params4 = filterLayout4.getLayoutParams();
	        params4.width=(screenWidth*160)/640;
	        filterLayout4.setLayoutParams(params4);	
	        
	        ViewGroup.LayoutParams params12 = filterCheck1.getLayoutParams();
	        params12.width=(screenWidth*34)/640;
	        params12.height=(screenWidth*34)/640;
	        filterCheck1.setLayoutParams(params12);	
	        
	        ViewGroup.LayoutParams params13 = filterCheck2.getLayoutParams();
	        params13.width=(screenWidth*34)/640;
	        params13.height=(screenWidth*34)/640;
	        filterCheck2.setLayoutParams(params13);	
	        
	        ViewGroup.LayoutParams params14 = filterCheck3.getLayoutParams();
	        params14.width=(screenWidth*34)/640;
	        params14.height=(screenWidth*34)/640;
	        filterCheck3.setLayoutParams(params14);	
	        
	        ViewGroup.LayoutParams params15 = filterCheck4.getLayoutParams();
	        params15.width=(screenWidth*34)/640;
	        params15.height=(screenWidth*34)/640;
	        filterCheck4.setLayoutParams(params15);
	        
	        
	        // Fall back to all four selected when the stored value is malformed
	        String defaultSelect=app.getCompanyFilter();
	        // split(",") drops trailing empty fields, so "1,1,," yields 2 parts and also falls
	        // back to all four ticked.
	        if(defaultSelect.indexOf(",")==-1){
	        	defaultSelect="1,1,1,1";
	        }else{
	        	String[] selectDefault=defaultSelect.split(",");
	        	if(selectDefault.length!=4){
	        		defaultSelect="1,1,1,1";
	        	}
	        }
	        
			// A field equal to "1" ticks the matching check with oddscheck1, and any other value
			// shows oddscheck0. Example: "1,0,1,1" leaves only the second check unticked.
			if(defaultSelect.split(",")[0].equals("1")){
		        filterCheck1.setImageResource(R.drawable.oddscheck1);
			}else{
				filterCheck1.setImageResource(R.drawable.oddscheck0);
			}
			
			if(defaultSelect.split(",")[1].equals("1")){
				filterCheck2.setImageResource(R.drawable.oddscheck1);
			}else{
				filterCheck2.setImageResource(R.drawable.oddscheck0);
			}
			
			if(defaultSelect.split(",")[2].equals("1")){
				filterCheck3.setImageResource(R.drawable.oddscheck1);
			}else{
				filterCheck3.setImageResource(R.drawable.oddscheck0);
			}
			
			if(defaultSelect.split(",")[3].equals("1")){
				filterCheck4.setImageResource(R.drawable.oddscheck1);
			}else{
				filterCheck4.setImageResource(R.drawable.oddscheck0);
			}			
			
			filterPopup.setFocusable(true);  
			// An empty background lets touches outside dismiss the popup
			filterPopup.setBackgroundDrawable(new BitmapDrawable());  
			filterPopup.setOutsideTouchable(true); 

			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);   
			int xPos = wm.getDefaultDisplay().getWidth()/2-filterPopup.getWidth()/2;  
			// Like the odds popup, this one is centered and shown under the top bar.
			filterPopup.showAsDropDown(topBarLayout, xPos, 0);
			
		}		
	}
	
	public void showExitPopup() {
        
        // The dialog is 512 by 345 on the 640 design, which becomes 576 by 388 on a 720-pixel
        // screen.
        int popWidth=(screenWidth*512)/640;
        int popHeight=(screenWidth*345)/640;	        
		if (exitPopup == null) {
			
		   LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		   exitPopupView =layoutInflater.inflate(R.layout.closedialog, null);	
		   exitPopup = new PopupWindow(exitPopupView,popWidth,popHeight );
		}
		
		LinearLayout ll1=(LinearLayout)exitPopupView.findViewById(R.id.LinearLayout0);	
		TextView t1=(TextView)exitPopupView.findViewById(R.id.textView1);
		TextView t2=(TextView)exitPopupView.findViewById(R.id.textView2);
		TextView t3=(TextView)exitPopupView.findViewById(R.id.textView3);
		
		cancelButton=(Button)exitPopupView.findViewById(R.id.button1);
		exitButton=(Button)exitPopupView.findViewById(R.id.button2);
		LinearLayout ll2=(LinearLayout)exitPopupView.findViewById(R.id.LinearLayout1);	
		exitLayout=(LinearLayout)exitPopupView.findViewById(R.id.LinearLayout2);
		LinearLayout ll3=(LinearLayout)exitPopupView.findViewById(R.id.LinearLayout3);
		LinearLayout ll4=(LinearLayout)exitPopupView.findViewById(R.id.LinearLayout21);
		
		// The background color is reapplied on every call, as are all sizes and texts below.
		exitPopupView.setBackgroundColor(Color.parseColor("#136f22"));
		
        ViewGroup.LayoutParams params = ll1.getLayoutParams();
        params.width=(screenWidth*506)/640;
        ll1.setLayoutParams(params);
        
        // Texts are set here as literal strings rather than from resources. The title and button
        // text sizes use the 720 base, like the tab labels.
        t1.setText("\u9000\u51fa\u63d0\u793a");

        t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth*38)/720);
        t1.setTextColor(Color.parseColor("#ffffff"));
        ViewGroup.LayoutParams params1 = t1.getLayoutParams();
        params1.height=(screenWidth*70)/640;
        t1.setLayoutParams(params1);
        
        t2.setText("\u786e\u5b9a\u9000\u51fa\u5ba2\u6237\u7aef?");
        t2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth*42)/720);
        ViewGroup.LayoutParams params2 = t2.getLayoutParams();
        params2.height=(screenWidth*100)/640;
        t2.setLayoutParams(params2);
        
        ViewGroup.LayoutParams params3 = exitLayout.getLayoutParams();
        params3.height=(screenWidth*45)/640;
        exitLayout.setLayoutParams(params3);
        
        ViewGroup.LayoutParams params4 = ll4.getLayoutParams();
        params4.width=(screenWidth*13)/640;
        ll4.setLayoutParams(params4);
 
        t3.setText("\u9000\u51fa\u540e\u63d0\u793a\u5173\u6ce8\u8d5b\u4e8b");
        exitImage=(ImageView)exitPopupView.findViewById(R.id.imageView1);
        
        ViewGroup.LayoutParams params12 = exitImage.getLayoutParams();
        params12.width=(screenWidth*32)/640;
        params12.height=(screenWidth*32)/640;
        exitImage.setLayoutParams(params12);	
  
        ViewGroup.LayoutParams params13 = ll2.getLayoutParams();
        params13.width=(screenWidth*32)/640;
        ll2.setLayoutParams(params13);
        
        ll3.setPadding(0,(screenWidth*29)/640,0,0);
        
        ViewGroup.LayoutParams params14 = cancelButton.getLayoutParams();
        params14.width=(screenWidth*170)/640;
        params14.height=(screenWidth*71)/640;
        cancelButton.setLayoutParams(params14);
        cancelButton.setText("\u53d6\u6d88");
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth*38)/720);
        cancelButton.setTextColor(Color.parseColor("#ffffff"));
        
        ViewGroup.LayoutParams params15 = exitButton.getLayoutParams();
        params15.width=(screenWidth*170)/640;
        params15.height=(screenWidth*71)/640;
        exitButton.setLayoutParams(params15);
        exitButton.setText("\u9000\u51fa");
        exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth*38)/720);
        exitButton.setTextColor(Color.parseColor("#ffffff"));
        
        // The two buttons and the check row all route to the shared clickListener.
        cancelButton.setOnClickListener(clickListener);
        exitButton.setOnClickListener(clickListener);
        exitLayout.setOnClickListener(clickListener);
        
		exitPopup.setFocusable(true);  
		// An empty background lets touches outside dismiss the popup
		exitPopup.setBackgroundDrawable(new BitmapDrawable());  
		exitPopup.setOutsideTouchable(true); 
		
		
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);   
		int xPos = wm.getDefaultDisplay().getWidth()/2-exitPopup.getWidth()/2;  
		// Uses ll2 as the anchor, offset down by the popup's own height and centered horizontally
		// like the other popups.
		exitPopup.showAsDropDown(ll2, xPos, exitPopup.getHeight());
		
		// The keep-notifying box starts unticked each time the dialog opens.
		keepNotifying=false;
		exitImage.setImageResource(R.drawable.closecheck0);
	}
	
	
	
    /**
     * Does not call super and ignores the request code, result code and data. Every result
     * triggers the same user icon refresh that onResume performs.
     */
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {   
        // Relies on loginUserName from the last onResume. An empty string shows the logged-out user
        // icon.
        if(loginUserName.equals("")){
            userCenterIcon.setImageResource(R.drawable.bottom_menu_user_no);	
        }else{
            userCenterIcon.setImageResource(R.drawable.bottom_menu_user_yes);	
        }	
    } 
		
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
		      
    	// Order matters here. requestWindowFeature must come before setContentView, the layout
    	// must exist before initViews looks up views, and the intents must exist before setupTabs
    	// uses them. Any exception is caught and dropped, so the steps after it are skipped
    	// without a crash.
    	try {
    		
            super.onCreate(savedInstanceState);  
            
            requestWindowFeature(Window.FEATURE_NO_TITLE); 
            
            final ChaohuaApplication app = (ChaohuaApplication)getApplicationContext();		    		            
		    // Any lockscreen value other than "0" keeps the screen on while this window is
		    // visible.
		    if(!(app.loadSetting("lockscreen").equals("0"))){
		        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
		    }		            
            
            setContentView(R.layout.maintabs);                             

	    	userCenterIntent = new Intent(this, UsercenterActivity.class);
		    todayIntent = new Intent(this, TodayActivity.class);
		    oddsIntent = new Intent(this, OddsActivity.class);
		    databaseIntent = new Intent(this, DatabaseActivity.class);
		    moreIntent = new Intent(this, MoreActivity.class);
		    
	
	        initViews();

	      	startPush();   
	        
    	}catch (Exception e){   		
    		
    	}
    }
    
    @Override  
    protected void onResume() { 	
	     super.onResume();  
	    
	     // Reloads the user name on every resume and caches it for onActivityResult. An empty name
	     // shows bottom_menu_user_no; any other name shows bottom_menu_user_yes.
	     loginUserName =((ChaohuaApplication)getApplicationContext()).getUserName();	
			if(loginUserName.equals("")){
			    userCenterIcon.setImageResource(R.drawable.bottom_menu_user_no);	
			}else{
			    userCenterIcon.setImageResource(R.drawable.bottom_menu_user_yes);	
			}		     
    }  
    
    @Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {		
	
	}

}
