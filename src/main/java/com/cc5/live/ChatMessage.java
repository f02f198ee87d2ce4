/*
 * Plain record of one chat entry, which MessageAdapter.getView renders into a row.
 */
package com.cc5.live;

public class ChatMessage {
	
  public String username;
  public String addTime;
  public String message;
}
