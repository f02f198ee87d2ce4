/*
 * Plain data for one standings menu row, read by ListItemClickListener.
 */
package com.cc5.live;

public class MenuItem {
   /**型别: week/result */
   public String type;
   public int    order;
   public String title;
   public String subtitle;
}
