/*
 * Shows, and lets the user post, chat messages for one match whose id and team names arrive in the
 * launching intent's extras. onCreate reads the stored passport and screen size, sizes the views,
 * then calls fetchMessages. fetchMessages either offers a retry dialog when offline or starts a
 * ChatTask with this activity. State passes between methods through fields: messageText carries
 * the text to post, responseText holds the server reply read by parseMessages and
 * handleSendResult, and requestAction is set back to "get" after a successful post. parseMessages
 * fills messages and messageCount; refreshMessageList then rebuilds the list adapter from them and
 * records the time that updateRefreshTime reports.
 */
package com.cc5.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ChatActivity extends Activity implements LoadListener {

    private LinearLayout topBarLayout;
    private TextView titleView;
    private LinearLayout backLayout;
    private LinearLayout voteLayout;
    private Button chatButton;
    Button voteButton;
    Button goBackButton;
    XListView messageList;
    LinearLayout reloadLayout;
    Button submitButton;
    ImageView faceButton;
    EditText messageInput;
    private View.OnClickListener clickHandler = new ChatClickListener(this);
    int screenWidth;
    int screenHeight;
    /**
     * parseMessages adds one per parsed message and sets it to 1 for the welcome entry.
     * refreshMessageList only tests whether it is above zero.
     */
    int messageCount = 0;
    String matchId;
    String team1;
    String team2;
    String passport;
    /**
     * Starts as "get". handleSendResult sets it back to "get" after a successful post, before the
     * list is fetched again.
     */
    String requestAction = "get";
    AlertDialog faceDialog;
    private GridView faceGrid;
    MessageAdapter chatAdapter;
    /**
     * Text to send; postChatMessage encodes it into the request with urlEncode.
     */
    String messageText = "";
    /**
     * Time in milliseconds of the last refresh that found messages. While it is 0,
     * updateRefreshTime falls into its oldest branch.
     */
    private long lastUpdateTime = 0;

    private ArrayList messages;

    /**
     * Server reply read by parseMessages and handleSendResult; it must be filled before either of
     * them runs.
     */
    String responseText = "";

    ProgressDialog progressDialog = null;

    /**
     * Letters and digits pass through unchanged. Any other char below 256 becomes "%" plus
     * lowercase hex padded to two digits; anything higher becomes "%u" plus unpadded hex. So a
     * space gives "%20", a newline "%0a" and U+4E2D "%u4e2d". Character.isLowerCase and
     * isUpperCase also accept non-ASCII letters such as 'é', which are appended as they are.
     */
    public static String urlEncode(String src) {
        StringBuffer out = new StringBuffer();
        // Six characters is the longest output for one input char, as in "%u4e2d".
        out.ensureCapacity(src.length() * 6);
        for (int i = 0; i < src.length(); i++) {
            char j = src.charAt(i);
            if (Character.isDigit(j) || Character.isLowerCase(j) || Character.isUpperCase(j))
                out.append(j);
            else if (j < 256) {
                out.append("%");
                if (j < 16)
                    out.append("0");
                out.append(Integer.toString(j, 16));
            } else {
                out.append("%u");
                out.append(Integer.toString(j, 16));
            }
        }
        return out.toString();
    }

    private void initViews() {
        messageList = (XListView) this.findViewById(R.id.listView1);
        // Only pull-to-refresh is used: loading more is disabled and onLoadMore does nothing.
        messageList.setPullLoadEnable(false);
        messageList.setXListViewListener(this);
        reloadLayout = (LinearLayout) this.findViewById(R.id.LinearLayout_reload);
        // The reload area stays hidden until refreshMessageList finds no messages.
        reloadLayout.setVisibility(View.GONE);
        topBarLayout = (LinearLayout) this.findViewById(R.id.LinearLayout_topbar);
        titleView = (TextView) this.findViewById(R.id.textView_title);
        backLayout = (LinearLayout) this.findViewById(R.id.LinearLayout1111);
        voteLayout = (LinearLayout) this.findViewById(R.id.LinearLayout_vote);
        this.goBackButton = (Button) this.findViewById(R.id.button_goback);
        this.chatButton = (Button) this.findViewById(R.id.button_chat);
        this.voteButton = (Button) this.findViewById(R.id.button_vote);
        ViewGroup.LayoutParams topLayoutParams = topBarLayout.getLayoutParams();
        // Sizes are the screen width times a factor, divided by 640 with integer division, so
        // screenWidth must be set before this method runs.
        topLayoutParams.height = 90 * screenWidth / 640;
        topBarLayout.setLayoutParams(topLayoutParams);
        ViewGroup.LayoutParams buttonParams = this.goBackButton.getLayoutParams();
        buttonParams.width = 92 * screenWidth / 640;
        buttonParams.height = 58 * screenWidth / 640;
        this.goBackButton.setLayoutParams(buttonParams);
        this.goBackButton.setTextColor(Color.parseColor("#ffffff"));
        buttonParams = chatButton.getLayoutParams();
        buttonParams.width = 92 * screenWidth / 640;
        buttonParams.height = 58 * screenWidth / 640;
        chatButton.setLayoutParams(buttonParams);
        chatButton.setTextColor(Color.parseColor("#ffffff"));
        buttonParams = voteButton.getLayoutParams();
        buttonParams.width = 92 * screenWidth / 640;
        buttonParams.height = 58 * screenWidth / 640;
        voteButton.setLayoutParams(buttonParams);
        voteButton.setTextColor(Color.parseColor("#ffffff"));
        backLayout.setPadding(17 * screenWidth / 640, 0, 0, 0);
        voteLayout.setPadding(17 * screenWidth / 640, 0, 17 * screenWidth / 640, 0);
        ViewGroup.LayoutParams titleLayoutParams = titleView.getLayoutParams();
        titleLayoutParams.width = 313 * this.screenWidth / 640;
        titleView.setLayoutParams(titleLayoutParams);
        titleView.setTextColor(Color.parseColor("#ffffff"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * this.screenWidth / 720);
        goBackButton.setOnClickListener(this.clickHandler);
        voteButton.setOnClickListener(this.clickHandler);
        LinearLayout chatLayout = (LinearLayout) this.findViewById(R.id.LinearLayout_chat);
        topLayoutParams = chatLayout.getLayoutParams();
        topLayoutParams.height = 107 * screenWidth / 640;
        chatLayout.setLayoutParams(topLayoutParams);
        chatLayout.setBackgroundColor(Color.parseColor("#12641e"));
        chatLayout.setPadding(15 * screenWidth / 640, 0, 15 * screenWidth / 640, 0);
        chatLayout = (LinearLayout) this.findViewById(R.id.LinearLayout_chat1);
        topLayoutParams = chatLayout.getLayoutParams();
        topLayoutParams.width = 407 * screenWidth / 640;
        topLayoutParams.height = 73 * screenWidth / 640;
        chatLayout.setLayoutParams(topLayoutParams);
        chatLayout = (LinearLayout) this.findViewById(R.id.LinearLayout_chat2);
        chatLayout.setPadding(14 * screenWidth / 640, 0, 14 * screenWidth / 640, 0);
        this.faceButton = (ImageView) this.findViewById(R.id.imageView_face);
        this.submitButton = (Button) this.findViewById(R.id.button_submit);
        this.faceButton.setOnClickListener(this.clickHandler);
        this.submitButton.setOnClickListener(this.clickHandler);
        ViewGroup.LayoutParams btnParams = this.faceButton.getLayoutParams();
        btnParams.width = 78 * screenWidth / 640;
        btnParams.height = 78 * screenWidth / 640;
        this.faceButton.setLayoutParams(btnParams);
        btnParams = this.submitButton.getLayoutParams();
        btnParams.width = 102 * screenWidth / 640;
        btnParams.height = 76 * screenWidth / 640;
        this.submitButton.setLayoutParams(btnParams);
        this.messageInput = (EditText) this.findViewById(R.id.editText_msg);
        btnParams = this.messageInput.getLayoutParams();
        btnParams.width = 395 * screenWidth / 640;
        btnParams.height = 52 * screenWidth / 640;
        this.messageInput.setLayoutParams(btnParams);
        this.messageInput.clearFocus();
    }

    static String stripHtml(String html) {
        // 去掉除 br 和 img 以外的所有标签
        String noHTMLString = html.replaceAll("<(?!br|img)[^>]+>", "");
        noHTMLString = noHTMLString.trim();
        return noHTMLString;
    }

    final void showFacePicker() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("表情选择");
            LayoutInflater factory = LayoutInflater.from(this);
            View view = factory.inflate(R.layout.facedialog, null);
            view.setBackgroundColor(Color.parseColor("#ffffff"));
            builder.setView(view);
            this.faceDialog = builder.create();
            faceDialog.show();
            // The grid is looked up in the inflated view only after the dialog is shown. Any
            // exception in this method is reported as a toast instead of being thrown.
            this.faceGrid = (GridView) view.findViewById(R.id.gridView1);
            FaceGridAdapter gridAdapter = new FaceGridAdapter(this, screenWidth);
            faceGrid.setAdapter(gridAdapter);
            faceGrid.setOnItemClickListener(new EmojiItemClickListener(this));
        } catch (Exception ex) {
            showToast(ex.toString());
        }
    }

    final void showLoginRequired() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("登陆才能发布评论。")
                .setPositiveButton("登陆", new LoginPromptListener(this)
                 ).setNegativeButton("取消", new ChatCancelListener(this)).show();
    }

    final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    final void parseMessages() {
        try {
            String res = this.responseText;
            // indexOf accepts "ok|" anywhere in the reply, not only at the start. A reply of
            // exactly "ok|" carries no messages and yields one fixed welcome entry. A reply
            // without "ok|" only shows a toast and leaves the old messages in place.
            if (res.indexOf("ok|") != -1) {
            	
                if (res.equals("ok|")) {
                    messages = new ArrayList();
                    ChatMessage message = new ChatMessage();
                    message.username = "acme.example";
                    message.message = "欢迎使用Acme手机客户端";
                    message.addTime = "";
                    messages.add(message);
                    this.messageCount = 1;
                } else {             	
                	// The messages are the piece after the first "|", separated by "^", each in
                	// the form name,text,time. For example, "ok|tom,hello,12:00^amy,hi,12:01"
                	// gives two entries.
                	String text[] = res.split("\\|");
                	String msg = text[1];
                	String msgtext[] = msg.split("\\^");              	
                    messages = new ArrayList();              
                    for (int i = 0; i < msgtext.length; i++) {
                        ChatMessage message = new ChatMessage();
                        String msgtxt = msgtext[i];
                        // The limit of -1 keeps trailing empty fields, so "tom,hello," gives an
                        // empty time rather than an index error. A message with fewer than two
                        // commas still throws, and that is caught below.
                        message.username = msgtxt.split(",",-1)[0];
                        message.message = msgtxt.split(",",-1)[1];
                        message.addTime = msgtxt.split(",",-1)[2];
                        messages.add(message);
                        this.messageCount += 1;
                    }
                }
            } else
                showToast("err");
        } catch (Exception ex) {
            showToast("出错了!" + ex.toString());
            // Any parse error closes the screen after showing the toast.
            this.finish();
        }
    }

    final void refreshMessageList() {   	   	
        // When there are messages, a fresh adapter replaces the old one and the list scrolls to
        // the last entry. Otherwise the list is hidden and the reload area is shown.
        if (this.messageCount > 0) {
            reloadLayout.setVisibility(View.GONE);
            this.chatAdapter = new MessageAdapter(this, this.messages, this.screenWidth);
            messageList.setAdapter(this.chatAdapter);
            messageList.setVisibility(View.VISIBLE);
            messageList.setSelection(chatAdapter.getCount() - 1);
            Calendar c = Calendar.getInstance();
            Date date = new Date();
            c.setTime(date);
            // Recorded only when messages were shown, so an empty result leaves the previous time
            // for updateRefreshTime.
            this.lastUpdateTime = c.getTimeInMillis();
        } else {
            messageList.setVisibility(View.GONE);
            reloadLayout.setVisibility(View.VISIBLE);
        }
    }

    final void handleSendResult() {
        // Only an exact "ok" reply counts as success; any other reply is shown to the user as it
        // stands.
        if (this.responseText.equals("ok")) {
            messageInput.setText("");
            this.requestAction = "get";
            this.fetchMessages();
        } else {
            showToast(this.responseText);
        }
    }

    final void fetchMessages() {
        NetHelper nh = new NetHelper();
        // When offline no task starts, and the dialog's retry and cancel listeners take over.
        if (!nh.isNetworkConnected(this)) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("抱歉,您的网络无法连通,请您检查网络设置后重试。")
                    .setPositiveButton("重试", new ChatRetryListener(this)
                    ).setNegativeButton("取消", new ChatPanelCancelListener(this)).show();
        } else {
            ChatTask task = new ChatTask(this);
            task.execute(100);
        }
    }

    final String fetchChatList() {
        // The credentials come from the application object, not from this activity's passport
        // field. The password is Uri-encoded, while the passport and match id are inserted as they
        // are.
        ChaohuaApplication app = (ChaohuaApplication) this.getApplicationContext();
        String passport = app.getPassport();
        String password = app.getPassword();
        NetHelper nh = new NetHelper();
        return nh.httpGet("http://passport.acme.example/app/list.aspx?i=" + passport + "&p="  + Uri.encode(password) + "&m=" + this.matchId + "&ttt=" + nh.formatTime());
    }

    final String postChatMessage() {
        ChaohuaApplication app = (ChaohuaApplication) this.getApplicationContext();
        String passport = app.getPassport();
        String password = app.getPassword();
        NetHelper nh = new NetHelper();
        // The message goes through urlEncode rather than Uri.encode, so characters above 255 are
        // sent in the %u form.
        return nh.httpGet("http://passport.acme.example/app/chat_post.aspx?i=" + passport + "&p=" + Uri.encode(password) + "&m=" + this.matchId + "&msg=" + urlEncode(this.messageText) + "&ttt=" + nh.formatTime());
    }

    // 将[faceN]替换为表情图片
    public CharSequence formatFaces(String source) {
        // The loop covers face1 through face28. Each pattern includes the closing "]", so the pass
        // for face1 leaves "[face12]" for its own pass. The resulting img tags are handed to the
        // image getter when the HTML is parsed.
        for (int i = 1; i < 29; i++) {
            source = source.replaceAll("\\[face" + i + "]", "<img src=\"face" + i + "\">");
        }
        Html.ImageGetter imageGetter = new FaceImageGetter(this);
        return Html.fromHtml(source, imageGetter, null);
    }

    @Override
    public void onRefresh() {
        // stopRefresh and stopLoadMore are called as soon as fetchMessages returns, not when new
        // messages are shown.
        this.fetchMessages();
        messageList.stopRefresh();
        messageList.stopLoadMore();
    }

    public int getFaceResId(String faceName) {
        int rId = 0;
        try {
            // Reads a public static field of DrawableIds by name, so "face3" reads
            // DrawableIds.face3. A missing name or any other failure leaves the result at 0.
            Field field = DrawableIds.class.getField(faceName);
            rId = Integer.parseInt(field.get(null).toString());
        } catch (Exception e) {
        }
        return rId;
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void updateRefreshTime() {
        Calendar c = Calendar.getInstance();
        Date date = new Date();
        c.setTime(date);
        long currentTime = c.getTimeInMillis();
        // Whole minutes come from integer division. 0 gives the just-now text, 1 to 4 the
        // within-5-minutes text, 5 to 9 the within-10-minutes text, and 10 or more the
        // over-10-minutes text. For example, 7.5 minutes elapsed gives 7 and the third branch.
        long minutes = (currentTime - lastUpdateTime) / 60000;
        if (minutes == 0) {
            this.messageList.setRefreshTime("刚刚");
        } else if (minutes < 5) {
            this.messageList.setRefreshTime("5分钟内");
        } else if (minutes < 10) {
            this.messageList.setRefreshTime("10分钟内");
        } else {
            this.messageList.setRefreshTime("10分钟前");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chatactivity);
        passport = ((ChaohuaApplication) this.getApplicationContext()).getPassport();
        // Without a passport only a warning toast appears; the messages are still fetched.
        if (passport.equals(""))
            showToast("需要登陆才能发布评论!");
        DisplayMetrics metricsOut = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metricsOut);
        screenWidth = metricsOut.widthPixels;
        screenHeight = metricsOut.heightPixels;
        // The launching intent must carry extras, because getExtras returns null otherwise and the
        // next line then throws.
        Bundle extras = this.getIntent().getExtras();
        matchId = extras.getString("matchid");
        team1 = extras.getString("team1");
        team2 = extras.getString("team2");
        initViews();
        // Runs after initViews because refreshMessageList uses the list and reload views found
        // there.
        fetchMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read each time the screen returns to the foreground, so a login done elsewhere is
        // picked up.
        passport = ((ChaohuaApplication) this.getApplicationContext()).getPassport();
    }
}
