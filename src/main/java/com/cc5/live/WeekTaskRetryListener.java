package com.cc5.live;

import android.content.DialogInterface;

/**
 * Retry button for the WeekTask error dialog. It calls the activity's loadWeekData.
 */
class WeekTaskRetryListener implements DialogInterface.OnClickListener {
    final WeekTask task;

    WeekTaskRetryListener(final WeekTask task) {
        this.task = task;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        this.task.activity.loadWeekData();
    }
}
