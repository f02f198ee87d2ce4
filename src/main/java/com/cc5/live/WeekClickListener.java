/*
 * Shared click handler for WeekActivity's buttons, told apart by identity: back finishes the
 * activity, filter opens LeaguesActivity, and any other view is ignored.
 */
package com.cc5.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class WeekClickListener implements View.OnClickListener {
    final WeekActivity activity;

    WeekClickListener(final WeekActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (v == this.activity.backButton) {
            this.activity.finish();
            return;
        }
        if (v == this.activity.filterButton) {
            final Bundle bundle = new Bundle();
            bundle.putString("p_action", "week");
            final Intent intent = new Intent();
            intent.setClass(this.activity, LeaguesActivity.class);
            intent.putExtras(bundle);
            // Started for a result with request code 0 and p_action set to week, so whatever
            // result LeaguesActivity sets comes back to WeekActivity.
            this.activity.startActivityForResult(intent, 0);
        }
    }
}
