/*
 * Caches one inflated league row's layout and three buttons through the view tag.
 */
package com.cc5.live;

import android.widget.Button;
import android.widget.LinearLayout;

public class LeagueViewHolder {
   public LinearLayout rowLayout;
   public Button firstButton;
   public Button secondButton;
   public Button thirdButton;
}
