/*
 * Dialog button handler that shows the reload layout while the match list is hidden, then sets
 * refreshing so periodic refresh resumes, and cancels the dialog.
 */
package com.cc5.live;

import android.content.DialogInterface;
import android.view.View;

class NoticeClickListener implements DialogInterface.OnClickListener
{
    final TodayActivity activity;

    NoticeClickListener(TodayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if(this.activity.listView.getVisibility() != View.VISIBLE)
    	{
    		this.activity.reloadLayout.setVisibility(View.VISIBLE);
    	}
        this.activity.refreshing = true;
        dialog.cancel();   
    }
}
