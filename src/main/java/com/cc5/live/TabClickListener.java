package com.cc5.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Routes clicks for the five filter tabs, the league picker image and the settings button; views
 * are matched by identity, so any other view is ignored.
 */
class TabClickListener implements View.OnClickListener
{
    final TodayActivity activity;

    TabClickListener(TodayActivity param)
    {
        this.activity = param;
    }

    @Override
    public void onClick(View paramView)
    {
        // Each tab branch paints exactly one tab with selectbg1 and the other four with selectbg0,
        // so adding a tab means touching every branch.
        if (paramView == this.activity.titleText)
        {
            this.activity.titleText.setBackgroundResource(R.drawable.selectbg1);
            this.activity.subtitleText.setBackgroundResource(R.drawable.selectbg0);
            this.activity.headerText.setBackgroundResource(R.drawable.selectbg0);
            this.activity.usernameText.setBackgroundResource(R.drawable.selectbg0);
            this.activity.passwordText.setBackgroundResource(R.drawable.selectbg0);
            // filterType follows tab order, 0 through 4; resetting listPosition to 0 makes the
            // refreshed list start at the top.
            this.activity.filterType = 0;
            this.activity.listPosition = 0;
            this.activity.refreshInBackground();
        }
        else  if (paramView == this.activity.subtitleText)
        {
            this.activity.titleText.setBackgroundResource(R.drawable.selectbg0);
            this.activity.subtitleText.setBackgroundResource(R.drawable.selectbg1);
            this.activity.headerText.setBackgroundResource(R.drawable.selectbg0);
            this.activity.usernameText.setBackgroundResource(R.drawable.selectbg0);
            this.activity.passwordText.setBackgroundResource(R.drawable.selectbg0);
            this.activity.filterType = 1;
            this.activity.listPosition = 0;
            this.activity.refreshInBackground();
        }
        else  if (paramView == this.activity.headerText)
        {
            this.activity.titleText.setBackgroundResource(R.drawable.selectbg0);
            this.activity.subtitleText.setBackgroundResource(R.drawable.selectbg0);
            this.activity.headerText.setBackgroundResource(R.drawable.selectbg1);
            this.activity.usernameText.setBackgroundResource(R.drawable.selectbg0);
            this.activity.passwordText.setBackgroundResource(R.drawable.selectbg0);
            this.activity.filterType = 2;
            this.activity.listPosition = 0;
            this.activity.refreshInBackground();
        }
        else  if (paramView == this.activity.usernameText)
        {
            this.activity.titleText.setBackgroundResource(R.drawable.selectbg0);
            this.activity.subtitleText.setBackgroundResource(R.drawable.selectbg0);
            this.activity.headerText.setBackgroundResource(R.drawable.selectbg0);
            this.activity.usernameText.setBackgroundResource(R.drawable.selectbg1);
            this.activity.passwordText.setBackgroundResource(R.drawable.selectbg0);
            this.activity.filterType = 3;
            this.activity.listPosition = 0;
            this.activity.refreshInBackground();
        }
        else  if (paramView == this.activity.passwordText)
        {
            this.activity.titleText.setBackgroundResource(R.drawable.selectbg0);
            this.activity.subtitleText.setBackgroundResource(R.drawable.selectbg0);
            this.activity.headerText.setBackgroundResource(R.drawable.selectbg0);
            this.activity.usernameText.setBackgroundResource(R.drawable.selectbg0);
            this.activity.passwordText.setBackgroundResource(R.drawable.selectbg1);
            this.activity.filterType = 4;
            this.activity.listPosition = 0;
            this.activity.refreshInBackground();
        }
        else  if (paramView ==this.activity.leagueSelectImage)
        {
            Bundle localBundle = new Bundle();
            // "p_action" set to "today" tells LeaguesActivity which screen opened it.
            localBundle.putString("p_action", "today");
            Intent localIntent = new Intent();
            localIntent.setClass(this.activity, LeaguesActivity.class);
            localIntent.putExtras(localBundle);
            // Request code 0 is what the result handler in TodayActivity sees when the league
            // picker returns.
            this.activity.startActivityForResult(localIntent, 0);
        }
        else  if (paramView == this.activity.settingButton)
        {
            Intent localIntent2 = new Intent();
            localIntent2.setClass(this.activity, SettingActivity.class);
            this.activity.startActivity(localIntent2);
        }
    }
}
