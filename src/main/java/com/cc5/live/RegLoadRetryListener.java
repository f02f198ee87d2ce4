package com.cc5.live;

import android.content.DialogInterface;

/**
 * Retry from the failed-load dialog restarts the login flow through the task's activity.
 */
class RegLoadRetryListener implements android.content.DialogInterface.OnClickListener {
	final RegLoadTask task;
	RegLoadRetryListener(RegLoadTask regloadtask) { super(); task = regloadtask; }
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        task.activity.startLogin();
    }
}
