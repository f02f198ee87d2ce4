/*
 * Retry button for VoteTask's error dialog: it dismisses the dialog, then calls startVote on the
 * task's activity to try again.
 */
package com.cc5.live;

import android.content.DialogInterface;

class VoteRetryListener implements DialogInterface.OnClickListener {
    final VoteTask task;

    VoteRetryListener(final VoteTask task) {
        this.task = task;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        this.task.activity.startVote();
    }
}
