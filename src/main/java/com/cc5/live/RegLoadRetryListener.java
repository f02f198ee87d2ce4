package com.cc5.live;

import android.content.DialogInterface;

/**
 * Retry from the failed-load dialog sends the registration request again through the task's
 * activity.
 */
class RegLoadRetryListener implements android.content.DialogInterface.OnClickListener {
	final RegLoadTask task;
	RegLoadRetryListener(RegLoadTask task) { super(); this.task = task; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        task.activity.startRegistration();
    }
}
