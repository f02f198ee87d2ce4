package com.cc5.live;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
    final LoadDataTask loadTask;

    CancelClickListener(LoadDataTask param)
    {
        this.loadTask = param;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        // Declining to retry keeps the periodic refresh running so a later tick can recover.
        paramDialogInterface.cancel();
        this.loadTask.activity.refreshing = true;
    }
}
