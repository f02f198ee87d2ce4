/*
 * Toggles the first league of a row between selected and unselected when its button is clicked. It
 * writes the flag into the adapter's shared item, so saveSelection later sees the choice, and
 * restyles the button to match what LeaguesAdapter.getView draws for that state.
 */
package com.cc5.live;

import android.graphics.Color;
import android.view.View;

class FirstButtonClickListener implements View.OnClickListener {
   private final int           position;
   final LeaguesAdapter        adapter;
   private final LeagueViewHolder holder;

   FirstButtonClickListener(LeaguesAdapter adapter, int position, LeagueViewHolder holder) {
      this.adapter = adapter;
      this.position = position;
      this.holder = holder;
   }

   @Override
   public void onClick(View v) {
      LeagueItem item = (LeagueItem) adapter.items.get(position);
      if (item.selected1) {
         item.selected1 = false;
         // Clearing the color before setting the drawable gives the plain unselected background;
         // this order matches getView.
         v.setBackgroundColor(Color.TRANSPARENT);
         v.setBackgroundResource(R.drawable.leaguesbutton0);
         holder.firstButton.setTextColor(Color.parseColor("#000000"));
      } else {
         item.selected1 = true;
         v.setBackgroundResource(R.drawable.leaguesbutton1);
         v.setBackgroundColor(Color.parseColor("#"+item.color1));
         holder.firstButton.setTextColor(Color.parseColor("#ffffff"));
      }
   }
}
