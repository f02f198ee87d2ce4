package com.cc5.live;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener
{
    final TodayActivity activity;

    ScrollListener(TodayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Records the top visible row so a refresh can restore the scroll position.
        this.activity.listPosition = firstVisibleItem;
        this.activity.scrollPosition = firstVisibleItem;
        
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }
}
