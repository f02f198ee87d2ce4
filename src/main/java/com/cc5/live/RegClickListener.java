/*
 * Routes clicks on the registration screen: back closes it, the login link opens LoginActivity and
 * finishes registration so it is not left on the back stack, and the register button hands off to
 * validateInput.
 */
package com.cc5.live;

import android.content.Intent;
import android.view.View;

class RegClickListener implements android.view.View.OnClickListener {
    final RegActivity activity;
    RegClickListener(RegActivity activity) { 
        super(); this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if(view == activity.backButton) {
            activity.finish();
            return;
        }
        if(view == activity.loginLink) {
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        if(view == activity.registerButton) {
            activity.validateInput();
        }
    }
}
