/*
 * Toggles the second league of a row when its button is clicked, storing the flag in the adapter's
 * shared item for saveSelection. The button is restyled to match getView: colored with color2 and
 * white text when selected, plain drawable and black text when not.
 */
package com.cc5.live;

import android.graphics.Color;
import android.view.View;

class SecondButtonClickListener implements View.OnClickListener {
   private final int           position;
   final LeaguesAdapter        adapter;
   private final LeagueViewHolder holder;

   SecondButtonClickListener(LeaguesAdapter adapter, int position, LeagueViewHolder holder) {
      this.adapter = adapter;
      this.position = position;
      this.holder = holder;
   }

   @Override
   public void onClick(View v) {
      LeagueItem item = (LeagueItem) adapter.items.get(position);
      if (item.selected2) {
         item.selected2 = false;
         // Clearing the color before setting the drawable gives the plain unselected background;
         // this order matches getView.
         v.setBackgroundColor(Color.TRANSPARENT);
         v.setBackgroundResource(R.drawable.leaguesbutton0);
         holder.secondButton.setTextColor(Color.parseColor("#000000"));
      } else {
         item.selected2 = true;
         v.setBackgroundResource(R.drawable.leaguesbutton1);
         v.setBackgroundColor(Color.parseColor("#"+item.color2));
         holder.secondButton.setTextColor(Color.parseColor("#ffffff"));
      }
   }
}
