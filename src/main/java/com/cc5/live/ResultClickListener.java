/*
 * Handles the results screen's buttons: back closes the activity, and filter opens LeaguesActivity
 * with p_action set to "result" through startActivityForResult with request code 0, so the choice
 * returns to ResultActivity's result callback.
 */
package com.cc5.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ResultClickListener implements android.view.View.OnClickListener {
    final ResultActivity activity;
    ResultClickListener(ResultActivity activity) { super(); this.activity = activity; }
    @Override
    public void onClick(View view) {
        if(view == activity.backButton) {
            activity.finish();
            return;
        }
        if(view == activity.filterButton) {
            Bundle bundle = new Bundle();
            bundle.putString("p_action", "result");
            Intent intent = new Intent();
            intent.setClass(activity, LeaguesActivity.class);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 0);
            return;
        }

    }
}
