/*
 * Handles clicks on five filter tabs and two header controls, telling them apart by comparing the
 * clicked view with the activity's fields. A tab click gives that tab the selected background and
 * resets the other four. It then stores the tab's filter number, zeroes the list position and
 * starts a background refresh. The league image opens LeaguesActivity for a result, and the
 * setting button opens SettingActivity.
 */
package com.cc5.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class TabClickListener implements View.OnClickListener
{
    final TodayActivity activity;

    TabClickListener(TodayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Views are matched by identity, so a view that is none of these seven fields is ignored.
        if (v == this.activity.allTab)
        {
            // selectbg1 marks the chosen tab and selectbg0 the others; each branch sets all five,
            // so exactly one tab stays highlighted.
            this.activity.allTab.setBackgroundResource(R.drawable.selectbg1);
            this.activity.notStartedTab.setBackgroundResource(R.drawable.selectbg0);
            this.activity.inPlayTab.setBackgroundResource(R.drawable.selectbg0);
            this.activity.finishedTab.setBackgroundResource(R.drawable.selectbg0);
            this.activity.favoritesTab.setBackgroundResource(R.drawable.selectbg0);
            // filterType takes 0 to 4 in the order allTab, notStartedTab, inPlayTab, finishedTab,
            // favoritesTab.
            this.activity.filterType = 0;
            // listPosition, which ScrollListener sets to the top visible row, goes back to 0
            // before the refresh for the new filter.
            this.activity.listPosition = 0;
            this.activity.refreshInBackground();
        }
        else  if (v == this.activity.notStartedTab)
        {
            this.activity.allTab.setBackgroundResource(R.drawable.selectbg0);
            this.activity.notStartedTab.setBackgroundResource(R.drawable.selectbg1);
            this.activity.inPlayTab.setBackgroundResource(R.drawable.selectbg0);
            this.activity.finishedTab.setBackgroundResource(R.drawable.selectbg0);
            this.activity.favoritesTab.setBackgroundResource(R.drawable.selectbg0);
            // Same steps as the first branch, with filter 1.
            this.activity.filterType = 1;
            this.activity.listPosition = 0;
            this.activity.refreshInBackground();
        }
        else  if (v == this.activity.inPlayTab)
        {
            this.activity.allTab.setBackgroundResource(R.drawable.selectbg0);
            this.activity.notStartedTab.setBackgroundResource(R.drawable.selectbg0);
            this.activity.inPlayTab.setBackgroundResource(R.drawable.selectbg1);
            this.activity.finishedTab.setBackgroundResource(R.drawable.selectbg0);
            this.activity.favoritesTab.setBackgroundResource(R.drawable.selectbg0);
            this.activity.filterType = 2;
            this.activity.listPosition = 0;
            this.activity.refreshInBackground();
        }
        else  if (v == this.activity.finishedTab)
        {
            this.activity.allTab.setBackgroundResource(R.drawable.selectbg0);
            this.activity.notStartedTab.setBackgroundResource(R.drawable.selectbg0);
            this.activity.inPlayTab.setBackgroundResource(R.drawable.selectbg0);
            this.activity.finishedTab.setBackgroundResource(R.drawable.selectbg1);
            this.activity.favoritesTab.setBackgroundResource(R.drawable.selectbg0);
            this.activity.filterType = 3;
            this.activity.listPosition = 0;
            this.activity.refreshInBackground();
        }
        else  if (v == this.activity.favoritesTab)
        {
            this.activity.allTab.setBackgroundResource(R.drawable.selectbg0);
            this.activity.notStartedTab.setBackgroundResource(R.drawable.selectbg0);
            this.activity.inPlayTab.setBackgroundResource(R.drawable.selectbg0);
            this.activity.finishedTab.setBackgroundResource(R.drawable.selectbg0);
            this.activity.favoritesTab.setBackgroundResource(R.drawable.selectbg1);
            this.activity.filterType = 4;
            this.activity.listPosition = 0;
            // Each tab branch calls refreshInBackground last, after filterType and listPosition
            // already hold their new values.
            this.activity.refreshInBackground();
        }
        else  if (v ==this.activity.leagueSelectImage)
        {
            // The only extra passed is p_action set to "today".
            Bundle bundle = new Bundle();
            bundle.putString("p_action", "today");
            Intent intent = new Intent();
            intent.setClass(this.activity, LeaguesActivity.class);
            intent.putExtras(bundle);
            // TodayActivity.onActivityResult checks only the result code, so request code 0 is not
            // read.
            this.activity.startActivityForResult(intent, 0);
        }
        else  if (v == this.activity.settingButton)
        {
            // Started with startActivity rather than for a result, so returning from settings
            // delivers no onActivityResult here.
            Intent intent = new Intent();
            intent.setClass(this.activity, SettingActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
