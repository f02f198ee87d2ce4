/*
 * Cancel button for VoteTask's error dialog: it only cancels the dialog; the stored task is not
 * read.
 */
package com.cc5.live;

import android.content.DialogInterface;

class VoteCancelListener implements DialogInterface.OnClickListener {
    final VoteTask task;

    VoteCancelListener(final VoteTask task) {
        this.task = task;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
