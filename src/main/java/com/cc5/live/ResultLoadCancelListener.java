/*
 * Cancels the load-failure dialog and nothing more; unlike retry, it starts no new load.
 */
package com.cc5.live;

import android.content.DialogInterface;

class ResultLoadCancelListener implements android.content.DialogInterface.OnClickListener {
	final ResultLoadTask task;
	ResultLoadCancelListener(ResultLoadTask task) { super(); this.task = task; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
