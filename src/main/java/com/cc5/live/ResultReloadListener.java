/*
 * Dialog button that dismisses its dialog and then calls the activity's loadData to fetch the
 * results again.
 */
package com.cc5.live;

import android.content.DialogInterface;

class ResultReloadListener implements android.content.DialogInterface.OnClickListener {
	final ResultActivity activity;
	ResultReloadListener(ResultActivity activity) { super(); this.activity = activity; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.loadData();
    }
}
