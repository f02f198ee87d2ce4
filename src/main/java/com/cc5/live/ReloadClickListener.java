/*
 * Dialog button handler that dismisses the dialog and calls refreshMatches at once, without
 * waiting for the tick countdown.
 */
package com.cc5.live;

import android.content.DialogInterface;

class ReloadClickListener implements DialogInterface.OnClickListener
{
    final TodayActivity activity;

    ReloadClickListener(TodayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        this.activity.refreshMatches();
    }
}
