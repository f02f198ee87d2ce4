/*
 * Retry button for ChatTask's error dialog: it dismisses the dialog and reaches the activity
 * through the task to call fetchMessages again.
 */
package com.cc5.live;

import android.content.DialogInterface;

class ChatTaskRetryListener implements DialogInterface.OnClickListener {
    final ChatTask task;

    ChatTaskRetryListener(final ChatTask task) {
        this.task = task;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        this.task.activity.fetchMessages();
    }
}
