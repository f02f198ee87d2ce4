/*
 * Feeds a ListView of league rows, each holding up to three LeagueItem entries shown as toggle
 * buttons. getView builds or reuses a row, scales it from the screen width, paints each button
 * from the item's selected flags and colors, and attaches per-button listeners that flip those
 * flags in the shared items list. saveSelection later reads the same flags to build a
 * comma-separated id list and passes it to the application object. Items must be LeagueItem
 * objects, since every access casts them.
 */
package com.cc5.live;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

public class LeaguesAdapter extends BaseAdapter {
   private Context        context;
   private LayoutInflater inflater;
   /**
    * Raw list of LeagueItem objects; package-visible so the button listeners can read and change
    * the same entries.
    */
   ArrayList              items;
   /**
    * Screen width that getView scales row and button sizes from.
    */
   private int            screenWidth;

   public LeaguesAdapter(Context context, ArrayList items, int screenWidth) {
      this.context = context;
      this.items = items;
      this.screenWidth = screenWidth;
      this.inflater = LayoutInflater.from(context);
   }

   private void showToast(String Msg) {
      Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
   }

   /**
    * Walks every item in order and, for each selected slot, appends id1, then id2 and id3 when
    * their name is non-empty. Example: one item with id1 "7" selected, name2 set but not selected,
    * and name3 empty gives ids "7" and allSelect false, so setIds("7", actionName) is called and
    * true returned.
    */
   public boolean saveSelection(String actionName) {
      boolean result = false;
      String ids = "";
      boolean allSelect = true;
      for (int i = 0; i < items.size(); i++) {
         LeagueItem item = (LeagueItem) items.get(i);
         if (item.selected1) {
            if (ids.equals("")) ids = item.id1;
            else ids = ids + "," + item.id1;
         } else {
            allSelect = false;
         }

         // Slots with an empty name are hidden in getView, so they neither add an id nor count as
         // unselected.
         if (!item.name2.equals("")) {
            if (item.selected2) {
               if (ids.equals("")) ids = item.id2;
               else ids = ids + "," + item.id2;
            } else {
               allSelect = false;
            }
         }

         if (!item.name3.equals("")) {
            if (item.selected3) {
               if (ids.equals("")) ids = item.id3;
               else ids = ids + "," + item.id3;
            } else {
               allSelect = false;
            }
         }
      }
      // With nothing selected, no ids are stored and false is returned, letting the caller warn
      // the user.
      if (ids.equals("")) {
         result = false;
      } else {
         ChaohuaApplication application = (ChaohuaApplication) this.context
               .getApplicationContext();
         // When every visible slot is selected, an empty string is passed instead of the full
         // list.
         if (allSelect) application.setIds("", actionName);
         else application.setIds(ids, actionName);
         result = true;
      }
      return result;
   }

   @Override
   public int getCount() {
      return items.size();
   }

   @Override
   public Object getItem(int position) {
      return items.get(position);
   }

   @Override
   public long getItemId(int position) {
      // The id is just the position; rows have no stable id.
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View listItemView = convertView;
      LeagueViewHolder holder = null;
      LeagueItem item = (LeagueItem) items.get(position);

      try {
         // Sizing and holder setup run only when a new row is inflated; a recycled row keeps its
         // sizes and gets its holder back from the view tag.
         if (convertView == null) {
            listItemView = inflater.inflate(R.layout.leagueslistview, null);
            // 获取界面控件
            LinearLayout rowLayout = (LinearLayout) listItemView
                  .findViewById(R.id.LinearLayout1111);
            Button button1 = (Button) listItemView
                  .findViewById(R.id.button_red1);
            Button button2 = (Button) listItemView.findViewById(R.id.button2);
            Button button3 = (Button) listItemView.findViewById(R.id.button3);

            // 直接赋值
            holder = new LeagueViewHolder();
            holder.rowLayout = rowLayout;
            holder.firstButton = button1;
            holder.secondButton = button2;
            holder.thirdButton = button3;

            // 尺寸按屏幕方式调整
            ViewGroup.LayoutParams layoutParams = holder.rowLayout.getLayoutParams();
            // Sizes are proportional to screenWidth. At 480 the row is 480*88/640 = 66 high and
            // each button 148 by 55. At 720 the row is 99 high and the buttons 222 by 82, because
            // integer division drops the fraction.
            layoutParams.height = screenWidth * 88 / 640;
            holder.rowLayout.setLayoutParams(layoutParams);
            layoutParams = holder.firstButton.getLayoutParams();
            layoutParams.width = screenWidth * 148 / 480;
            layoutParams.height = screenWidth * 55 / 480;
            holder.firstButton.setLayoutParams(layoutParams);
            layoutParams = holder.secondButton.getLayoutParams();
            layoutParams.width = screenWidth * 148 / 480;
            layoutParams.height = screenWidth * 55 / 480;
            holder.secondButton.setLayoutParams(layoutParams);
            layoutParams = holder.thirdButton.getLayoutParams();
            layoutParams.width = screenWidth * 148 / 480;
            layoutParams.height = screenWidth * 55 / 480;
            holder.thirdButton.setLayoutParams(layoutParams);

            listItemView.setTag(holder);
         } else {
            holder = (LeagueViewHolder) convertView.getTag();
         }

         // Everything below runs on each call, since a recycled row may have shown a different
         // item and must be fully repainted.
         holder.firstButton.setText(item.name1);
         holder.secondButton.setText(item.name2);
         holder.thirdButton.setText(item.name3);
         // Second and third text start black; the selected branches below turn them white.
         holder.secondButton.setTextColor(Color.parseColor("#000000"));
         holder.thirdButton.setTextColor(Color.parseColor("#000000"));

         if (item.selected1) {
            holder.firstButton.setBackgroundResource(R.drawable.leaguesbutton1);
            holder.firstButton.setTextColor(Color.parseColor("#ffffff"));
            // setBackgroundColor follows the drawable and replaces it; color1 is a hex string
            // with no '#'.
            holder.firstButton.setBackgroundColor(Color.parseColor(
                  "#"+item.color1));
         } else {
            holder.firstButton.setBackgroundColor(Color.TRANSPARENT);
            holder.firstButton.setBackgroundResource(R.drawable.leaguesbutton0);
            holder.firstButton.setTextColor(Color.parseColor("#000000"));
         }

         if (!item.name2.equals("")) {
            if (item.selected2) {
               holder.secondButton
                     .setBackgroundResource(R.drawable.leaguesbutton1);
               holder.secondButton.setTextColor(Color.parseColor("#ffffff"));
               holder.secondButton.setBackgroundColor(Color.parseColor(
                     "#"+item.color2));
            } else {
               holder.secondButton.setBackgroundColor(Color.TRANSPARENT);
               holder.secondButton
                     .setBackgroundResource(R.drawable.leaguesbutton0);
               holder.secondButton.setTextColor(Color.parseColor("#000000"));
            }
            holder.secondButton.setVisibility(View.VISIBLE);
         } else {
            // INVISIBLE rather than GONE keeps the empty slot's space, so the other buttons do not
            // shift.
            holder.secondButton.setVisibility(View.INVISIBLE);
         }

         if (!item.name3.equals("")) {
            if (item.selected3) {
               holder.thirdButton
                     .setBackgroundResource(R.drawable.leaguesbutton1);
               holder.thirdButton.setTextColor(Color.parseColor("#ffffff"));
               holder.thirdButton.setBackgroundColor(Color.parseColor(
                     "#"+item.color3));
            } else {
               holder.thirdButton.setBackgroundColor(Color.TRANSPARENT);
               holder.thirdButton
                     .setBackgroundResource(R.drawable.leaguesbutton0);
               holder.thirdButton.setTextColor(Color.parseColor("#000000"));
            }
            holder.thirdButton.setVisibility(View.VISIBLE);
         } else {
            holder.thirdButton.setVisibility(View.INVISIBLE);
         }

         // New listeners are bound each time with the current position and holder, replacing those
         // left from the row's earlier use.
         holder.firstButton.setOnClickListener(new FirstButtonClickListener(
               this, position, holder));
         holder.secondButton.setOnClickListener(new SecondButtonClickListener(
               this, position, holder));
         holder.thirdButton.setOnClickListener(new ThirdButtonClickListener(
               this, position, holder));
      } catch (Exception e) {
         // Any failure, such as a color string that Color.parseColor rejects, is shown as a toast
         // instead of being thrown.
         showToast(e.toString());
      }
      // 设置以后选择样式无效
      listItemView.setFocusable(true);
      return listItemView;
   }
}
