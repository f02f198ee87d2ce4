package com.cc5.live;

import android.content.DialogInterface;

/**
 * Dialog button that dismisses the dialog first and then starts the activity's login flow again.
 */
class RegRetryListener implements android.content.DialogInterface.OnClickListener {
	final RegActivity activity;	    
    RegRetryListener(RegActivity regactivity) { super(); activity = regactivity; }
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        activity.startLogin();
    }

}
