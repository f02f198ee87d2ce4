package com.cc5.live;

import android.content.DialogInterface;

class ReloadClickListener implements DialogInterface.OnClickListener
{
    final TodayActivity activity;

    ReloadClickListener(TodayActivity param)
    {
        this.activity = param;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        // Retry from the reload dialog: closes the dialog, then runs a full refresh.
        paramDialogInterface.dismiss();
        this.activity.refreshMatches();
    }
}
