/*
 * Cancels the dialog whose button was pressed; the which argument does not change the outcome.
 */
package com.cc5.live;

import android.content.DialogInterface;

class RegCancelListener implements android.content.DialogInterface.OnClickListener {
	final RegActivity activity;
    RegCancelListener(RegActivity activity) { super(); this.activity = activity; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
