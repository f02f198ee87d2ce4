package com.cc5.live;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener
{
    final TodayActivity activity;

    ScrollListener(TodayActivity param)
    {
        this.activity = param;
    }

    @Override
    public void onScroll(AbsListView paramView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Records the top visible row so a refresh can restore the scroll position; scrollPosition
        // keeps the previous value.
        this.activity.listPosition = firstVisibleItem;
        if ((firstVisibleItem > this.activity.scrollPosition))
        {
        }
        this.activity.scrollPosition = firstVisibleItem;
        
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }
}
