package com.cc5.live;

import android.view.View;

/**
 * Starts loading more when the list footer is clicked.
 */
class LoadMoreClickListener implements View.OnClickListener {
    /**
     * The list whose load-more the footer starts; it is set once, at construction.
     */
    final XListView listView;

    LoadMoreClickListener(final XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(final View v) {
        this.listView.startLoadMore();
    }
}
