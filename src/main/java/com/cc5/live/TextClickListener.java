/*
 * Marks one of the seven region tab views held by DatabaseActivity as selected. It compares the
 * clicked view by reference against each tab field of the activity, then gives that tab the
 * selectbg1 background and the other six selectbg0, so after a click on any of them exactly one
 * tab looks selected. A view that is none of the seven changes nothing. Only backgrounds change in
 * this class; nothing here reloads or filters data.
 */
package com.cc5.live;

import android.view.View;

class TextClickListener
  implements View.OnClickListener
{
  /**
   * All seven tab fields must be set before the first click, since every branch touches each of
   * them.
   */
  final DatabaseActivity activity;

  TextClickListener(DatabaseActivity activity)
  {
    this.activity = activity;
  }

  // Highlights the clicked tab and resets the others
  public void onClick(View view)
  {
    // Identity comparison, not equals: the clicked view must be the very object the activity
    // stored in the field.
    if (view == activity.hotTab)
    {
      // Each branch sets all seven backgrounds, the chosen one included, so the previous selection
      // never needs to be remembered.
      activity.hotTab.setBackgroundResource(R.drawable.selectbg1);
      activity.europeTab.setBackgroundResource(R.drawable.selectbg0);
      activity.americasTab.setBackgroundResource(R.drawable.selectbg0);
      activity.asiaTab.setBackgroundResource(R.drawable.selectbg0);
      activity.africaTab.setBackgroundResource(R.drawable.selectbg0);
      activity.oceaniaTab.setBackgroundResource(R.drawable.selectbg0);
      activity.internationalTab.setBackgroundResource(R.drawable.selectbg0);
    }
    else if (view == activity.europeTab)
    {
      // Europe tab clicked: it alone takes selectbg1, the hot tab returns to selectbg0.
      activity.hotTab.setBackgroundResource(R.drawable.selectbg0);
      activity.europeTab.setBackgroundResource(R.drawable.selectbg1);
      activity.americasTab.setBackgroundResource(R.drawable.selectbg0);
      activity.asiaTab.setBackgroundResource(R.drawable.selectbg0);
      activity.africaTab.setBackgroundResource(R.drawable.selectbg0);
      activity.oceaniaTab.setBackgroundResource(R.drawable.selectbg0);
      activity.internationalTab.setBackgroundResource(R.drawable.selectbg0);
    }
    else if (view == activity.americasTab)
    {
      // Americas tab clicked: it alone takes selectbg1.
      activity.hotTab.setBackgroundResource(R.drawable.selectbg0);
      activity.europeTab.setBackgroundResource(R.drawable.selectbg0);
      activity.americasTab.setBackgroundResource(R.drawable.selectbg1);
      activity.asiaTab.setBackgroundResource(R.drawable.selectbg0);
      activity.africaTab.setBackgroundResource(R.drawable.selectbg0);
      activity.oceaniaTab.setBackgroundResource(R.drawable.selectbg0);
      activity.internationalTab.setBackgroundResource(R.drawable.selectbg0);
    }
    else if (view == activity.asiaTab)
    {
      // Asia tab clicked: it alone takes selectbg1.
      activity.hotTab.setBackgroundResource(R.drawable.selectbg0);
      activity.europeTab.setBackgroundResource(R.drawable.selectbg0);
      activity.americasTab.setBackgroundResource(R.drawable.selectbg0);
      activity.asiaTab.setBackgroundResource(R.drawable.selectbg1);
      activity.africaTab.setBackgroundResource(R.drawable.selectbg0);
      activity.oceaniaTab.setBackgroundResource(R.drawable.selectbg0);
      activity.internationalTab.setBackgroundResource(R.drawable.selectbg0);
    }
    else if (view == activity.africaTab)
    {
      // Africa tab clicked: it alone takes selectbg1.
      activity.hotTab.setBackgroundResource(R.drawable.selectbg0);
      activity.europeTab.setBackgroundResource(R.drawable.selectbg0);
      activity.americasTab.setBackgroundResource(R.drawable.selectbg0);
      activity.asiaTab.setBackgroundResource(R.drawable.selectbg0);
      activity.africaTab.setBackgroundResource(R.drawable.selectbg1);
      activity.oceaniaTab.setBackgroundResource(R.drawable.selectbg0);
      activity.internationalTab.setBackgroundResource(R.drawable.selectbg0);
    }
    else if (view == activity.oceaniaTab)
    {
      // Oceania tab clicked: it alone takes selectbg1.
      activity.hotTab.setBackgroundResource(R.drawable.selectbg0);
      activity.europeTab.setBackgroundResource(R.drawable.selectbg0);
      activity.americasTab.setBackgroundResource(R.drawable.selectbg0);
      activity.asiaTab.setBackgroundResource(R.drawable.selectbg0);
      activity.africaTab.setBackgroundResource(R.drawable.selectbg0);
      activity.oceaniaTab.setBackgroundResource(R.drawable.selectbg1);
      activity.internationalTab.setBackgroundResource(R.drawable.selectbg0);
    }
    else if (view == activity.internationalTab)
    {
      // International tab clicked: it alone takes selectbg1, the last of the seven checks.
      activity.hotTab.setBackgroundResource(R.drawable.selectbg0);
      activity.europeTab.setBackgroundResource(R.drawable.selectbg0);
      activity.americasTab.setBackgroundResource(R.drawable.selectbg0);
      activity.asiaTab.setBackgroundResource(R.drawable.selectbg0);
      activity.africaTab.setBackgroundResource(R.drawable.selectbg0);
      activity.oceaniaTab.setBackgroundResource(R.drawable.selectbg0);
      activity.internationalTab.setBackgroundResource(R.drawable.selectbg1);
    }
  }
}
