/*
 * Cancels the registration failure dialog; no retry follows, so no new request is sent.
 */
package com.cc5.live;

import android.content.DialogInterface;

class RegLoadCancelListener implements android.content.DialogInterface.OnClickListener {
	final RegLoadTask task;
	RegLoadCancelListener (RegLoadTask task) { super(); this.task = task; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
