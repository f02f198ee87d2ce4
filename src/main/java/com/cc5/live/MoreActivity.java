/*
 * Shows a fixed menu of four entries in a ListView. Each entry is a MoreItem pairing a type key
 * with a display label, rendered by MoreAdapter, which is also given the screen width. onCreate
 * measures the width before populateList so the top bar and title can be scaled from it. The back
 * key does not close this screen; instead it is reported to the parent MainTabActivity through its
 * handler.
 */
package com.cc5.live;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends Activity {

    int screenWidth;
    private LinearLayout topBarLayout;
    private TextView titleView;
    private ListView listView;

    private void populateList() {

        listView = (ListView) findViewById(R.id.listView1);
        topBarLayout = (LinearLayout) findViewById(R.id.LinearLayout_topbar);
        titleView = (TextView) findViewById(R.id.textView_title);
        LayoutParams lptopbar = topBarLayout.getLayoutParams();
        lptopbar.height = screenWidth * 90 / 640;
        topBarLayout.setLayoutParams(lptopbar);
        titleView.setText("更多功能");
        titleView.setTextColor(Color.parseColor("#ffffff"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 36 / 720);

        // Entries appear in the order they are added, each pairing a type key with the label shown
        // to the user.
        ArrayList<MoreItem> list = new ArrayList<MoreItem>();

        MoreItem mi = new MoreItem();
        mi.type = "result";
        mi.label = "完场赛果";
        list.add(mi);

        mi = new MoreItem();
        mi.type = "week";
        mi.label = "未来赛程";
        list.add(mi);

        mi = new MoreItem();
        mi.type = "setting";
        mi.label = "功能设置";
        list.add(mi);

        mi = new MoreItem();
        mi.type = "about";
        mi.label = "关于我们";
        list.add(mi);

        // 创建Adapter
        MoreAdapter adapter = new MoreAdapter(this, list, screenWidth);
        listView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.moreactivity);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        populateList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed: a message with what = 1 goes to the parent's uiHandler, and
            // returning true stops the default back handling. The cast requires this activity to
            // be hosted inside a MainTabActivity; all other keys return false.
            MainTabActivity mta = (MainTabActivity) this.getParent();
            Message msg = new Message();
            msg.what = 1;
            mta.uiHandler.sendMessage(msg);

            return true;
        }

        return false;
    }
}
