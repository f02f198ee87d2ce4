/*
 * Builds a registration screen whose sizes are scaled from the display width, checks the entered
 * account and password, and starts RegLoadTask when the network is up. The login link, the back
 * button and the register button all share one RegClickListener. validateInput trims the two
 * inputs and stores them in the account and password fields, which postRegistration then puts into
 * the request URL, so postRegistration relies on validateInput having run first. onRegResult reads
 * resultMessage: the exact string "ok" opens LoginActivity, and anything else is shown as a toast.
 */
package com.cc5.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class RegActivity extends Activity{

	/**
	 * Display width in pixels, set in onCreate before initViews. Every size below is derived from
	 * it, so a zero here would collapse the layout.
	 */
	int screenWidth;
	
	private LinearLayout topBar;
	private TextView titleView;
	private TextView loginPromptText;
	TextView loginLink;
	private TextView usernameView;
	private TextView passwordView;
	
	private EditText accountInput;
	private EditText passwordInput;
	
	private String account="";
	private String password="";
	
	private LinearLayout layoutH;
	private LinearLayout layoutN;
	private LinearLayout layoutN1;
	private LinearLayout layoutP;
	private LinearLayout layoutP1;
	private LinearLayout layoutT;
	private LinearLayout backLayout;
	
	Button backButton;
	Button registerButton;
	
	/**
	 * Built with this activity and shared by the login link, the back button and the register
	 * button.
	 */
	private View.OnClickListener clickListener = new RegClickListener(this);
	
	private void initViews()
	{
		topBar = (LinearLayout)findViewById(R.id.LinearLayout_topbar);
		
		titleView = (TextView)findViewById(R.id.textView_title);
		loginPromptText = (TextView)findViewById(R.id.textView_team);
		loginLink = (TextView)findViewById(R.id.textView2);
		
		loginPromptText.setText("已经拥有账号?");
		loginLink.setText("点击马上登陆");
		
		loginLink.setTextColor(Color.parseColor("#EA6A00"));
		loginLink.setOnClickListener(clickListener);
		
		usernameView = (TextView)findViewById(R.id.textView_username);
		passwordView = (TextView)findViewById(R.id.textView_password);
		
		accountInput = (EditText)findViewById(R.id.editText_msg);
		passwordInput = (EditText)findViewById(R.id.EditText01);
		
		ViewGroup.LayoutParams lp = usernameView.getLayoutParams();
		// Sizes are given against a 640-pixel-wide design and scaled with integer division: on a
		// 1080-pixel screen, 124*1080/640 = 209 pixels, with 209.25 truncated.
		lp.width = 124*screenWidth/640;
		usernameView.setLayoutParams(lp);
		
		lp = passwordView.getLayoutParams();
		lp.width = 124*screenWidth/640;
		passwordView.setLayoutParams(lp);
		
		lp = topBar.getLayoutParams();
		lp.height = 90*screenWidth/640;
		topBar.setLayoutParams(lp);
		lp = titleView.getLayoutParams();
		lp.width = 531*screenWidth/640;
		titleView.setLayoutParams(lp);
		titleView.setTextColor(Color.parseColor("#ffffff"));
		// Text sizes use a 720-pixel reference instead and are set in raw pixels, so 36*1080/720
		// gives 54 px on a 1080-pixel screen.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,36*screenWidth/720);
		
		layoutH = (LinearLayout)findViewById(R.id.LinearLayout_h);
		lp = layoutH.getLayoutParams();
		lp.height = 117*screenWidth/640;
		layoutH.setLayoutParams(lp);
		layoutH.setPadding(42*screenWidth/640, 0, 0, 0);
		
		layoutN = (LinearLayout)findViewById(R.id.LinearLayout_n);
		lp = layoutN.getLayoutParams();
		lp.height = 119*screenWidth/640;
		layoutN.setLayoutParams(lp);
		
		layoutN1 = (LinearLayout)findViewById(R.id.LinearLayout_n1);
		lp = layoutN1.getLayoutParams();
		lp.width = 560*screenWidth/640;
		lp.height = 84*screenWidth/640;
		layoutN1.setLayoutParams(lp);
		
		layoutP = (LinearLayout)findViewById(R.id.LinearLayout_p);
		lp = layoutP.getLayoutParams();
		lp.height = 84*screenWidth/640;
		layoutP.setLayoutParams(lp);
		
		layoutP1 = (LinearLayout)findViewById(R.id.LinearLayout_p1);
		lp = layoutP1.getLayoutParams();
		lp.width = 560*screenWidth/640;
		lp.height = 84*screenWidth/640;
		layoutP1.setLayoutParams(lp);
		
		layoutT = (LinearLayout)findViewById(R.id.LinearLayout_t);
		lp = layoutT.getLayoutParams();
		lp.height = 153*screenWidth/640;
		layoutT.setLayoutParams(lp);
		
		backLayout = (LinearLayout)findViewById(R.id.LinearLayout1111);
		backButton = (Button)findViewById(R.id.button_goback);
		lp = backButton.getLayoutParams();
		lp.width = 92*screenWidth/640;
		lp.height = 58*screenWidth/640;
		backButton.setLayoutParams(lp);
		backButton.setTextColor(Color.parseColor("#ffffff"));
		backButton.setOnClickListener(clickListener);
		backLayout.setPadding(17*screenWidth/640, 0, 0, 0);
		
		registerButton = (Button)findViewById(R.id.button_goback1);
		lp = registerButton.getLayoutParams();
		lp.width = 560*screenWidth/640;
		lp.height = 88*screenWidth/640;
		registerButton.setLayoutParams(lp);
		registerButton.setTextColor(Color.parseColor("#ffffff"));
		registerButton.setOnClickListener(clickListener);
		
		registerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,34*screenWidth/720);
		loginPromptText.setTextSize(TypedValue.COMPLEX_UNIT_PX,34*screenWidth/720);
		loginLink.setTextSize(TypedValue.COMPLEX_UNIT_PX,34*screenWidth/720);
	}
	
	
	private void showToast(String msg)
	{
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Trimmed values are written back to the fields, so surrounding spaces never reach the
	 * request. The account is checked first, so a user who leaves both inputs blank sees only the
	 * account prompt.
	 */
	final void validateInput()
	{
		account = accountInput.getText().toString();
		password = passwordInput.getText().toString();
		account = account.trim();
		password = password.trim();
		if (account.equals(""))
		{
			showToast("请输入帐号");
			return;
		}
		
		if (password.equals(""))
		{
			showToast("请输入密码");
			return;
		}
		
		startRegistration();
	}
	
	final void startRegistration()
	{
		NetHelper nh = new NetHelper();
		
		// Without a connection, a retry/cancel dialog is shown instead of sending. The task starts
		// only when NetHelper reports a connection.
		if (!nh.isNetworkConnected(this))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("抱歉,您的网络无法连通,请您检查网络设置后重试。");
			
			builder.setPositiveButton("重试", new RegRetryListener(this));
			builder.setNegativeButton("取消", new RegCancelListener(this));
			
			builder.show();
		}
		else
		{
			RegLoadTask task = new RegLoadTask(this);
			task.execute(100);
		}
	}
	
	/**
	 * Outcome text compared by onRegResult. It starts empty, so calling onRegResult before it is
	 * set shows an empty toast.
	 */
	String resultMessage = "";
	
	/**
	 * Only the exact string "ok" counts as success. On success the login screen opens and this
	 * activity finishes, so Back does not return to the form; otherwise resultMessage itself
	 * becomes the toast text.
	 */
	final void onRegResult()
	{
		if (resultMessage.equals("ok"))
		{
			showToast("注册成功,请使用刚才注册的账号与密码登陆!");
			Intent intent = new Intent();
			intent.setClass(RegActivity.this,LoginActivity.class);
			startActivity(intent);
			finish();
		}
		else
		{
			showToast(resultMessage);
		}
	}
	
	final String postRegistration()
	{
		
		NetHelper nh = new NetHelper();
		String url = "";
		
		url += "http://passport.livescore.example/app/reg_post.aspx";
		// Uri.encode percent-encodes the values, so characters such as & or = in the account or
		// password cannot split the query string.
		url += "?u=" + Uri.encode(account);
		url += "&p=" + Uri.encode(password);
		// The t parameter carries the string from NetHelper.formatTime. The response body from
		// httpGet goes back to the caller unchanged.
		url += "&t=" + nh.formatTime();
		
		return nh.httpGet(url);
	}
	
	ProgressDialog progressDialog = null;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which Android enforces by
        // throwing otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.regactivity);
        
        
        
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Filled before initViews, since every scaled size is computed from it.
		screenWidth = dm.widthPixels;
		
		initViews();
    }
}
