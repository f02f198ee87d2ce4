/*
 * Toggles the third league of a row when its button is clicked, storing the flag in the adapter's
 * shared item for saveSelection. The button is restyled exactly as getView draws it for the same
 * state, using color3 when selected.
 */
package com.cc5.live;

import android.graphics.Color;
import android.view.View;

class ThirdButtonClickListener implements View.OnClickListener {
   private final int           position;
   final LeaguesAdapter        adapter;
   private final LeagueViewHolder holder;

   ThirdButtonClickListener(LeaguesAdapter adapter, int position, LeagueViewHolder holder) {
      this.adapter = adapter;
      this.position = position;
      this.holder = holder;
   }

   @Override
   public void onClick(View v) {
      LeagueItem item = (LeagueItem) adapter.items.get(position);
      if (item.selected3) {
         item.selected3 = false;
         // Clearing the color before setting the drawable gives the plain unselected background;
         // this order matches getView.
         v.setBackgroundColor(Color.TRANSPARENT);
         v.setBackgroundResource(R.drawable.leaguesbutton0);
         holder.thirdButton.setTextColor(Color.parseColor("#000000"));
      } else {
         item.selected3 = true;
         v.setBackgroundResource(R.drawable.leaguesbutton1);
         v.setBackgroundColor(Color.parseColor("#"+item.color3));
         holder.thirdButton.setTextColor(Color.parseColor("#ffffff"));
      }
   }
}
