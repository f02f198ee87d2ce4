package com.cc5.live;

import android.view.View;

/**
 * One listener is shared by the seven tab views of DatabaseActivity. After a click exactly one tab
 * has selectbg1 and the rest have selectbg0.
 */
class TextClickListener
  implements View.OnClickListener
{
  final DatabaseActivity activity;

  TextClickListener(DatabaseActivity activity)
  {
    this.activity = activity;
  }

  // Highlights the clicked tab and resets the others
  public void onClick(View view)
  {
    // Views are compared by reference. A view that is none of these fields changes nothing. Adding
    // a tab means adding a branch for it and a selectbg0 line to every existing branch, or an old
    // highlight can stay lit.
    if (view == activity.teamView)
    {
      activity.teamView.setBackgroundResource(R.drawable.selectbg1);
      activity.subtitleView.setBackgroundResource(R.drawable.selectbg0);
      activity.titleView2.setBackgroundResource(R.drawable.selectbg0);
      activity.usernameView.setBackgroundResource(R.drawable.selectbg0);
      activity.passwordView.setBackgroundResource(R.drawable.selectbg0);
      activity.titleView3.setBackgroundResource(R.drawable.selectbg0);
      activity.oddsView.setBackgroundResource(R.drawable.selectbg0);
    }
    else if (view == activity.subtitleView)
    {
      activity.teamView.setBackgroundResource(R.drawable.selectbg0);
      activity.subtitleView.setBackgroundResource(R.drawable.selectbg1);
      activity.titleView2.setBackgroundResource(R.drawable.selectbg0);
      activity.usernameView.setBackgroundResource(R.drawable.selectbg0);
      activity.passwordView.setBackgroundResource(R.drawable.selectbg0);
      activity.titleView3.setBackgroundResource(R.drawable.selectbg0);
      activity.oddsView.setBackgroundResource(R.drawable.selectbg0);
    }
    else if (view == activity.titleView2)
    {
      activity.teamView.setBackgroundResource(R.drawable.selectbg0);
      activity.subtitleView.setBackgroundResource(R.drawable.selectbg0);
      activity.titleView2.setBackgroundResource(R.drawable.selectbg1);
      activity.usernameView.setBackgroundResource(R.drawable.selectbg0);
      activity.passwordView.setBackgroundResource(R.drawable.selectbg0);
      activity.titleView3.setBackgroundResource(R.drawable.selectbg0);
      activity.oddsView.setBackgroundResource(R.drawable.selectbg0);
    }
    else if (view == activity.usernameView)
    {
      activity.teamView.setBackgroundResource(R.drawable.selectbg0);
      activity.subtitleView.setBackgroundResource(R.drawable.selectbg0);
      activity.titleView2.setBackgroundResource(R.drawable.selectbg0);
      activity.usernameView.setBackgroundResource(R.drawable.selectbg1);
      activity.passwordView.setBackgroundResource(R.drawable.selectbg0);
      activity.titleView3.setBackgroundResource(R.drawable.selectbg0);
      activity.oddsView.setBackgroundResource(R.drawable.selectbg0);
    }
    else if (view == activity.passwordView)
    {
      activity.teamView.setBackgroundResource(R.drawable.selectbg0);
      activity.subtitleView.setBackgroundResource(R.drawable.selectbg0);
      activity.titleView2.setBackgroundResource(R.drawable.selectbg0);
      activity.usernameView.setBackgroundResource(R.drawable.selectbg0);
      activity.passwordView.setBackgroundResource(R.drawable.selectbg1);
      activity.titleView3.setBackgroundResource(R.drawable.selectbg0);
      activity.oddsView.setBackgroundResource(R.drawable.selectbg0);
    }
    else if (view == activity.titleView3)
    {
      activity.teamView.setBackgroundResource(R.drawable.selectbg0);
      activity.subtitleView.setBackgroundResource(R.drawable.selectbg0);
      activity.titleView2.setBackgroundResource(R.drawable.selectbg0);
      activity.usernameView.setBackgroundResource(R.drawable.selectbg0);
      activity.passwordView.setBackgroundResource(R.drawable.selectbg0);
      activity.titleView3.setBackgroundResource(R.drawable.selectbg1);
      activity.oddsView.setBackgroundResource(R.drawable.selectbg0);
    }
    else if (view == activity.oddsView)
    {
      activity.teamView.setBackgroundResource(R.drawable.selectbg0);
      activity.subtitleView.setBackgroundResource(R.drawable.selectbg0);
      activity.titleView2.setBackgroundResource(R.drawable.selectbg0);
      activity.usernameView.setBackgroundResource(R.drawable.selectbg0);
      activity.passwordView.setBackgroundResource(R.drawable.selectbg0);
      activity.titleView3.setBackgroundResource(R.drawable.selectbg0);
      activity.oddsView.setBackgroundResource(R.drawable.selectbg1);
    }
  }
}
