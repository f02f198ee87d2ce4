/*
 * Negative-button handler for the login-failure dialog; it cancels the dialog and starts no new
 * login attempt.
 */
package com.cc5.live;

import android.content.DialogInterface;

class CancelRetryListener implements DialogInterface.OnClickListener {
   final LoginTask loginTask;
   
   CancelRetryListener(LoginTask loginTask) {
      this.loginTask = loginTask;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
