/*
 * Dialog button handler that only cancels the dialog it belongs to; the stored activity is kept
 * but never read here.
 */
package com.cc5.live;

import android.content.DialogInterface;

class ChatCancelListener implements DialogInterface.OnClickListener {
    final ChatActivity activity;

    ChatCancelListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
