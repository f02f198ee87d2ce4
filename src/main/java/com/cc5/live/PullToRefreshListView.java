/*
 * Demonstrates an XListView filled with generated strings: onCreate loads 20 rows, onRefresh
 * replaces them with a new batch of 20 and onLoadMore appends 20, each then stopping the refresh
 * and load-more indicators.
 */
package com.cc5.live;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.ArrayList;

public class PullToRefreshListView extends Activity implements LoadListener {
	// ListView的一些成员
    private XListView listView;
    private ArrayAdapter adapter;
    private ArrayList items  = new ArrayList ();
    private int pageIndex = 0;
    /**
     * Static, so it keeps counting across instances; the second refresh sets pageIndex to 2 and
     * produces "refresh cnt 3" through "refresh cnt 22".
     */
    private static int refreshCount = 0;
    
    private void showToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	
    private void addItems(){
        for(int i = 0; i != 20; ++i) {
            items.add("refresh cnt " + (++pageIndex));
        }
    }
    
    private void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }
    
    @Override
    public void onRefresh() {
    		showToast("onRefresh");
        pageIndex = ++refreshCount;
        items.clear();
        addItems();
        adapter = new ArrayAdapter(this, R.layout.list_item, items);
        listView.setAdapter(adapter);
        stopRefresh();
    }

    @Override
    public void onLoadMore() {
        addItems();
        adapter.notifyDataSetChanged();
        stopRefresh();
    }

	@Override
	public void updateRefreshTime() {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.xlistview);
			addItems();
			listView = (XListView) findViewById(R.id.xListView);
			listView.setPullLoadEnable(true);
			// The later call wins, leaving pull-to-load disabled.
			listView.setPullLoadEnable(false);
			adapter = new ArrayAdapter(this, R.layout.list_item, items);
			listView.setAdapter(adapter);
			listView.setXListViewListener(this);
		} catch (Exception e) {
			showToast(e.toString());
		}
	}

}
