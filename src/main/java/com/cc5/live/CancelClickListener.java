/*
 * Dialog button handler that cancels the dialog and sets the activity's refreshing flag, which
 * lets TickHandler's countdown start the next refresh.
 */
package com.cc5.live;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
    final LoadDataTask loadTask;

    CancelClickListener(LoadDataTask loadTask)
    {
        this.loadTask = loadTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
        this.loadTask.activity.refreshing = true;
    }
}
