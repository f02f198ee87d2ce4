/*
 * Cancel button for WeekTask's error dialog: it only cancels the dialog, so nothing is retried;
 * the task field is not read.
 */
package com.cc5.live;

import android.content.DialogInterface;

class WeekTaskCancelListener implements DialogInterface.OnClickListener {
    final WeekTask task;

    WeekTaskCancelListener(final WeekTask task) {
        this.task = task;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
