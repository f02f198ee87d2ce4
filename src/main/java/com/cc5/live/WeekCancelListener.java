/*
 * Cancel button for a WeekActivity dialog that shows the reload panel when the week list is not
 * visible, then cancels the dialog, so the user keeps a way to reload.
 */
package com.cc5.live;

import android.content.DialogInterface;
import android.widget.LinearLayout;

class WeekCancelListener implements DialogInterface.OnClickListener {
    final WeekActivity activity;

    WeekCancelListener(final WeekActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (this.activity.listView.getVisibility() != LinearLayout.VISIBLE) {
            this.activity.reloadLayout.setVisibility(LinearLayout.VISIBLE);
        }
        dialog.cancel();
    }
}
