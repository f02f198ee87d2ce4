package com.cc5.live;

import android.content.DialogInterface;

/**
 * Cancel just closes the failed-load dialog and leaves the registration screen as it is.
 */
class RegLoadCancelListener implements android.content.DialogInterface.OnClickListener {
	final RegLoadTask task;
	RegLoadCancelListener (RegLoadTask regloadtask) { super(); task = regloadtask; }
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
