/*
 * Cancel button for ChatTask's error dialog: it only cancels the dialog, so nothing is retried;
 * the task reference is held but not read.
 */
package com.cc5.live;

import android.content.DialogInterface;

class ChatTaskCancelListener implements DialogInterface.OnClickListener {
    final ChatTask task;

    ChatTaskCancelListener(final ChatTask task) {
        this.task = task;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
