package com.cc5.live;

import android.view.View;

/**
 * Triggers a list refresh when the bound view is clicked.
 */
class RefreshClickListener implements View.OnClickListener {
    final XListView listView;

    RefreshClickListener(final XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(final View v) {
        this.listView.startLoadMore();
    }
}
