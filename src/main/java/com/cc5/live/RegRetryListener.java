package com.cc5.live;

import android.content.DialogInterface;

/**
 * Dialog button that dismisses the dialog first and then sends the registration request again.
 */
class RegRetryListener implements android.content.DialogInterface.OnClickListener {
	final RegActivity activity;	    
    RegRetryListener(RegActivity activity) { super(); this.activity = activity; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startRegistration();
    }

}
