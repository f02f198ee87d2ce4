/*
 * Retry handler for the communication-error dialog built by LoginTask: it dismisses the dialog and
 * restarts login through the task's activity.
 */
package com.cc5.live;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
   final LoginTask loginTask;
   
   RetryClickListener(LoginTask loginTask) {
      this.loginTask = loginTask;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      loginTask.activity.checkNetworkAndLogin();
   }
}
