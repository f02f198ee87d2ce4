package com.cc5.live;

import android.content.DialogInterface;
import android.view.View;

/**
 * If the list is not showing, the reload layout is made visible so
 * the user still has a way to retry after cancelling.
 */
class ResultCancelListener implements android.content.DialogInterface.OnClickListener {
	final ResultActivity activity;
    ResultCancelListener(ResultActivity activity) { super(); this.activity = activity; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(activity.listView.getVisibility() != View.VISIBLE) {
            activity.reloadLayout.setVisibility(View.VISIBLE);
        }
        dialog.cancel();
    }
}
