package com.cc5.live;

import android.content.DialogInterface;

class RetryClickListener2 implements DialogInterface.OnClickListener
{
    final LoadDataTask loadTask;

    RetryClickListener2(LoadDataTask param)
    {
        this.loadTask = param;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        // Retry after a failed load closes the dialog and starts a new full refresh.
        paramDialogInterface.dismiss();
        this.loadTask.activity.refreshMatches();
    }
}
