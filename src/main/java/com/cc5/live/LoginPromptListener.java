/*
 * Dialog button that dismisses the prompt and opens LoginActivity from ChatActivity, passing a
 * loginandclose entry in the extras bundle. The entry's value equals its key; how it is used is up
 * to LoginActivity.
 */
package com.cc5.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class LoginPromptListener implements DialogInterface.OnClickListener {
    final ChatActivity activity;

    LoginPromptListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        final Bundle bundle = new Bundle();
        bundle.putString("loginandclose", "loginandclose");
        final Intent intent = new Intent();
        intent.setClass(this.activity, LoginActivity.class);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
