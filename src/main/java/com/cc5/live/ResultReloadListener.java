package com.cc5.live;

import android.content.DialogInterface;

/**
 * Reload button that dismisses the dialog and then calls loadData on the results screen again.
 */
class ResultReloadListener implements android.content.DialogInterface.OnClickListener {
	final ResultActivity activity;
	ResultReloadListener(ResultActivity resultactivity) { super(); activity = resultactivity; }
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        activity.loadData();
    }
}
