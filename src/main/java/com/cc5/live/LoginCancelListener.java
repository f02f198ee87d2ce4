/*
 * Dialog button handler for the login screen that only cancels the dialog and leaves the activity
 * as it is.
 */
package com.cc5.live;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnClickListener {
   final LoginActivity activity;
   
   LoginCancelListener(LoginActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
