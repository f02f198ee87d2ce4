package com.cc5.live;

import android.content.DialogInterface;
import android.widget.LinearLayout;

/**
 * Cancel button for a ChatActivity dialog that brings back the reload panel when the message list
 * is not visible, then cancels the dialog, so the user still has a way to reload.
 */
class ChatPanelCancelListener implements DialogInterface.OnClickListener {
    final ChatActivity activity;

    ChatPanelCancelListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Any visibility other than VISIBLE, whether INVISIBLE or GONE, counts as hidden here.
        if (this.activity.messageList.getVisibility() != LinearLayout.VISIBLE) {
            this.activity.reloadLayout.setVisibility(LinearLayout.VISIBLE);
        }
        dialog.cancel();
    }
}
