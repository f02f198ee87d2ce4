/*
 * Routes clicks on the login screen by comparing the view with the activity's controls: back
 * closes, the register link opens registration, and login validates the input.
 */
package com.cc5.live;

import android.content.Intent;
import android.view.View;

class LoginClickListener implements View.OnClickListener {
   final LoginActivity activity;
   
   LoginClickListener(LoginActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void onClick(View v) {
      if (v == activity.backButton) {
         activity.finish();
      } else if (v == activity.registerLink) {
         Intent intent = new Intent();
         intent.setClass(activity, RegActivity.class);
         activity.startActivity(intent);
         // Finishing here means Back from registration will not return to this login screen.
         activity.finish();
      } else if (v == activity.loginButton) {
         activity.validateInput();
      }
   }
}
