/*
 * Handles every button on the league selection screen by comparing the clicked view with the
 * activity's fields. Back closes without a result. OK saves the selection and returns a refresh
 * flag. The three filter buttons restyle themselves as a group, set filterMode and reload the
 * list.
 */
package com.cc5.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

class LeaguesClickListener implements View.OnClickListener {
   final LeaguesActivity activity;

   LeaguesClickListener(LeaguesActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      if (v == activity.backButton) {
         activity.finish();
      } else if (v == activity.okButton) {
         // saveSelection returns false when no league is selected, so nothing is stored and the
         // screen stays open with a toast.
         boolean result = activity.listAdapter.saveSelection(activity.action);
         if (result) {
            // 设置刷新标志后返回
            Intent intent = activity.getIntent();
            Bundle b = new Bundle();
            b.putString("action", "refresh");
            intent.putExtras(b); // put bundle to intent
            // The caller gets RESULT_OK with the extra action=refresh, carried in the same intent
            // that started this screen.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
         } else {
            activity.showToast("请至少选择一个联赛!");
         }
      } else if (v == activity.selectNoneButton) {
         // The pressed filter gets drawable leaguesbutton01 and dark text; the other two get
         // leaguesbutton02 and white text.
         activity.selectNoneButton.setBackgroundResource(R.drawable.leaguesbutton01);
         activity.selectAllButton.setBackgroundResource(R.drawable.leaguesbutton02);
         activity.hotButton.setBackgroundResource(R.drawable.leaguesbutton02);
         activity.selectNoneButton.setTextColor(Color.parseColor("#333333"));
         activity.selectAllButton.setTextColor(Color.parseColor("#ffffff"));
         activity.hotButton.setTextColor(Color.parseColor("#ffffff"));
         // Mode 1 is set by selectNone, 2 by selectAll and 3 by hot; loadData runs after the mode
         // changes, so it sees the new value.
         activity.filterMode = 1;
         activity.loadData();
      } else if (v == activity.selectAllButton) {
         activity.selectNoneButton.setBackgroundResource(R.drawable.leaguesbutton02);
         activity.selectAllButton.setBackgroundResource(R.drawable.leaguesbutton01);
         activity.hotButton.setBackgroundResource(R.drawable.leaguesbutton02);
         activity.selectNoneButton.setTextColor(Color.parseColor("#ffffff"));
         activity.selectAllButton.setTextColor(Color.parseColor("#333333"));
         activity.hotButton.setTextColor(Color.parseColor("#ffffff"));
         activity.filterMode = 2;
         activity.loadData();
      } else if (v == activity.hotButton) {
         activity.selectNoneButton.setBackgroundResource(R.drawable.leaguesbutton02);
         activity.selectAllButton.setBackgroundResource(R.drawable.leaguesbutton02);
         activity.hotButton.setBackgroundResource(R.drawable.leaguesbutton01);
         activity.selectNoneButton.setTextColor(Color.parseColor("#ffffff"));
         activity.selectAllButton.setTextColor(Color.parseColor("#ffffff"));
         activity.hotButton.setTextColor(Color.parseColor("#333333"));
         activity.filterMode = 3;
         activity.loadData();
      }
   }
}
