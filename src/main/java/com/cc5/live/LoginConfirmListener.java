package com.cc5.live;

import android.content.DialogInterface;

class LoginConfirmListener implements DialogInterface.OnClickListener {
   final LoginActivity activity;
   
   LoginConfirmListener(LoginActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void onClick(DialogInterface dlg, int keyCode) {
      dlg.dismiss();
      activity.checkNetworkAndLogin();
   }
}
