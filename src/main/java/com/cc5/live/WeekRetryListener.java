/*
 * Retry button for a WeekActivity dialog: it dismisses the dialog and calls loadWeekData on the
 * activity to request the week data again.
 */
package com.cc5.live;

import android.content.DialogInterface;

class WeekRetryListener implements DialogInterface.OnClickListener {
    final WeekActivity activity;

    WeekRetryListener(final WeekActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        WeekRetryListener.this.activity.loadWeekData();
    }
}
