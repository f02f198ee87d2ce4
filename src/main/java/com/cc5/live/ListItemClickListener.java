/*
 * Opens a screen for a tapped standings menu row, choosing ResultActivity or WeekActivity from the
 * row's type string.
 */
package com.cc5.live;

import android.content.Intent;
import android.view.View;

class ListItemClickListener implements View.OnClickListener {
   private final int position;
   final StandingsAdapter adapter;
   
   ListItemClickListener(StandingsAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }
   
   @Override
   public void onClick(View v) {
      MenuItem menuItem = (MenuItem) adapter.items.get(position);
      Intent intent = new Intent();
      // Types other than "result" and "week" fall through and start nothing; the position is fixed
      // when the listener is made.
      if (menuItem.type.equals("result")) {
         intent.setClass(adapter.context, ResultActivity.class);
         adapter.context.startActivity(intent);
      } else if (menuItem.type.equals("week")) {
         intent.setClass(adapter.context, WeekActivity.class);
         adapter.context.startActivity(intent);
      }
   }
}
