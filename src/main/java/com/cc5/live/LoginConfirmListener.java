/*
 * Confirm handler for a login dialog: it dismisses the dialog first, then asks the activity to
 * check the network and log in.
 */
package com.cc5.live;

import android.content.DialogInterface;

class LoginConfirmListener implements DialogInterface.OnClickListener {
   final LoginActivity activity;
   
   LoginConfirmListener(LoginActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      activity.checkNetworkAndLogin();
   }
}
