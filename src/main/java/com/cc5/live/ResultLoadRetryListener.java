package com.cc5.live;

import android.content.DialogInterface;

/**
 * Retry calls loadData on the activity, which starts a fresh load.
 */
class ResultLoadRetryListener implements android.content.DialogInterface.OnClickListener {
	final ResultLoadTask task;
	ResultLoadRetryListener(ResultLoadTask resultloadtask) { super(); task = resultloadtask; }
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        task.activity.loadData();
    }
}
