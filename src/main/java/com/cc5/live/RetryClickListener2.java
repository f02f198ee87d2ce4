/*
 * Retry button of LoadDataTask's failure dialog; it reaches the activity through the task and
 * calls refreshMatches right after dismissing.
 */
package com.cc5.live;

import android.content.DialogInterface;

class RetryClickListener2 implements DialogInterface.OnClickListener
{
    final LoadDataTask loadTask;

    RetryClickListener2(LoadDataTask loadTask)
    {
        this.loadTask = loadTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        this.loadTask.activity.refreshMatches();
    }
}
