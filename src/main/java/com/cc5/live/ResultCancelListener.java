package com.cc5.live;

import android.content.DialogInterface;

/**
 * The value 0 is View.VISIBLE. If the list is not showing, the reload layout is made visible so
 * the user still has a way to retry after cancelling.
 */
class ResultCancelListener implements android.content.DialogInterface.OnClickListener {
	final ResultActivity activity;
    ResultCancelListener(ResultActivity resultactivity) { super(); activity = resultactivity; }
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        if(activity.listView.getVisibility() != 0) {
            activity.reloadLayout.setVisibility(0);
        }
        dialoginterface.cancel();
    }
}
