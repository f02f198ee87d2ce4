/*
 * Builds a static about screen in which every padding, view size and text size is computed from
 * the screen's pixel width, so the page scales with the device instead of using fixed pixels.
 * onCreate reads the width into screenWidth and only then calls initViews. initViews sizes the
 * views, fills in the texts and attaches one shared click listener to the back button and the
 * website text.
 */
package com.cc5.live;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AboutActivity extends Activity {

    private LinearLayout topBarLayout;
    private TextView titleView;
    private LinearLayout headerLayout;
    private ImageView logoView;
    /**
     * One listener instance, built with this activity, handles clicks on both the back button and
     * the website text view.
     */
    private View.OnClickListener clickHandler = new AboutClickListener(this);
    /**
     * Display width in pixels, set in onCreate. Every size in initViews is a multiple of it, so it
     * must be set before initViews runs, or all sizes come out as zero.
     */
    int screenWidth;
    Button goBackButton;
    TextView websiteView;

    private void initViews() {
        topBarLayout = (LinearLayout) this.findViewById(R.id.LinearLayout_topbar);
        titleView = (TextView) this.findViewById(R.id.textView_title);
        headerLayout = (LinearLayout) this.findViewById(R.id.LinearLayout1111);
        // Layout sizes multiply first and then divide by 640 with integer division, which
        // truncates. On a 1080-pixel-wide screen this padding is 17 * 1080 / 640 = 28 (28.69
        // truncated). Dividing first would give 17 * 1 = 17.
        headerLayout.setPadding(17 * this.screenWidth / 640 , 0, 0,0);
       
        LinearLayout layout1 = (LinearLayout) this.findViewById(R.id.LinearLayout1);
        layout1.setPadding(0, 97 * this.screenWidth / 640, 0, 28 * this.screenWidth / 640);
        LinearLayout layout2 = (LinearLayout) this.findViewById(R.id.LinearLayout2);
        layout2.setPadding(46 * this.screenWidth / 640, 55 * this.screenWidth / 640, 46 * this.screenWidth / 640, 0);
        LinearLayout layout3 = (LinearLayout) this.findViewById(R.id.LinearLayout3);
        layout3.setPadding(46 * this.screenWidth / 640, 10 * this.screenWidth / 640, 46 * this.screenWidth / 640, 0);
 
        logoView = (ImageView) this.findViewById(R.id.imageView1);
        
        TextView textView1 = (TextView) findViewById(R.id.textView1);
        TextView textView2 = (TextView) findViewById(R.id.textView2);
        TextView textView3 = (TextView) findViewById(R.id.textView3);
        websiteView = (TextView) findViewById(R.id.textView4);
        
        textView1.setText("Acme运动");
        textView1.setTextColor(Color.parseColor("#157b25"));
        // Text sizes are given in raw pixels and divided by 720 rather than 640. On a 1080-pixel
        // screen this heading is 46 * 1080 / 720 = 69 px.
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 46 * this.screenWidth / 720);
        
        textView2.setText("Acme运动是一个多元化的体育资讯网站，提供最全面的体育赛事新闻资讯，最快速的赛事比分，足球比分，篮球比分等等，尽在Acme运动。");
        textView2.setTextColor(Color.parseColor("#000000"));
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28 * this.screenWidth / 720);
        
        textView3.setText("详情请访问:");
        textView3.setTextColor(Color.parseColor("#000000"));
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28 * this.screenWidth / 720);
        
        websiteView.setText("http://www.acme.example/");
        websiteView.setTextColor(Color.parseColor("#0000ff"));
        websiteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28 * this.screenWidth / 720);
        
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34 * this.screenWidth / 720);
       
        // The logo is kept square by giving width and height the same scaled value. The changed
        // params take effect only once they are set back on the view.
        ViewGroup.LayoutParams logoParams = logoView.getLayoutParams();
        logoParams.width = 166 * this.screenWidth / 640;
        logoParams.height = 166 * this.screenWidth / 640;
        logoView.setLayoutParams(logoParams);
        
        ViewGroup.LayoutParams topLayoutParams = topBarLayout.getLayoutParams();
        topLayoutParams.height = 90 * screenWidth / 640;
        topBarLayout.setLayoutParams(topLayoutParams);
        
        ViewGroup.LayoutParams titleLayoutParams = titleView.getLayoutParams();
        titleLayoutParams.width = 531 * this.screenWidth / 640;
        titleView.setLayoutParams(titleLayoutParams);
        titleView.setTextColor(Color.parseColor("#ffffff"));
        // This call runs after the earlier size call for the title, so this is the size the title
        // keeps.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX , 36 * this.screenWidth / 720);
       
        goBackButton = (Button) this.findViewById(R.id.button_goback);
        ViewGroup.LayoutParams buttonParams = goBackButton.getLayoutParams();
        buttonParams.width = 92 * screenWidth / 640;
        buttonParams.height = 58 * screenWidth / 640;
        goBackButton.setLayoutParams(buttonParams);
        goBackButton.setTextColor(Color.parseColor("#ffffff"));
        goBackButton.setOnClickListener(this.clickHandler);
        websiteView.setOnClickListener(this.clickHandler);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because a window feature cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aboutactivity);
        DisplayMetrics metricsOut = new DisplayMetrics();
        // Only widthPixels is used; the height plays no part in sizing this screen.
        getWindowManager().getDefaultDisplay().getMetrics(metricsOut); 
        screenWidth = metricsOut.widthPixels; 
        initViews();
    }
}
