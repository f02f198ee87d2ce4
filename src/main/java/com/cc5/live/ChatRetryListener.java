/*
 * Retry button for a ChatActivity dialog: it dismisses the dialog first, then calls fetchMessages
 * on the activity to send the request again.
 */
package com.cc5.live;

import android.content.DialogInterface;

class ChatRetryListener implements DialogInterface.OnClickListener {
    final ChatActivity activity;

    ChatRetryListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        this.activity.fetchMessages();
    }
}
