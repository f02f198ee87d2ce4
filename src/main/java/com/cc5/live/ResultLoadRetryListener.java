/*
 * Dismisses the failure dialog first, then restarts loading through the task's activity, so a
 * fresh load begins.
 */
package com.cc5.live;

import android.content.DialogInterface;

class ResultLoadRetryListener implements android.content.DialogInterface.OnClickListener {
	final ResultLoadTask task;
	ResultLoadRetryListener(ResultLoadTask task) { super(); this.task = task; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        task.activity.loadData();
    }
}
