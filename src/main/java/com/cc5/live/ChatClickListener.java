/*
 * Handles clicks on the chat screen by comparing the clicked view with the activity's button
 * fields. Back closes the screen, vote opens VoteActivity, submit turns the input into a
 * plain-text message and sends it as a post request, and the face button opens the picker; other
 * views are ignored.
 */
package com.cc5.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

class ChatClickListener implements  android.view.View.OnClickListener {
    final ChatActivity activity;
    ChatClickListener(ChatActivity activity) { super(); this.activity = activity; }
    @Override
    public void onClick(View view) {
        if(view == activity.goBackButton) {
            activity.finish();
            return;
        }
        if(view == activity.voteButton) {
            // The match id and both team names go in the extras, and finishing afterwards means
            // leaving the vote screen does not come back to this chat.
            Bundle bundle = new Bundle();
            bundle.putString("matchid", activity.matchId);
            bundle.putString("team1", activity.team1);
            bundle.putString("team2", activity.team2);
            Intent intent = new Intent();
            intent.setClass(activity, VoteActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        if(view == activity.submitButton) {
            // An empty passport means nobody is logged in, so posting is refused and a login
            // prompt is shown instead.
            if(activity.passport.equals("")) {
                activity.showLoginRequired();
            } else {
                try {
                    // The styled input goes through Html.toHtml and then stripHtml; the loop below
                    // matches exactly <img src="faceN">, so face 12 becomes [face12].
                    String s = ChatActivity.stripHtml(Html.toHtml(activity.messageInput.getText()));
                    // turn the inline face images back into [faceN] tags
                    for(int i = 1; i < 29; i++) {
                        s = s.replaceAll("<img src=\"face" + i + "\">", "[face" + i + "]");
                    }
                    if(s.equals("")) {
                        activity.showToast("请输入内容!");
                        return;
                    }
                    // Both fields are set before fetchMessages is called, so that call runs as a
                    // post carrying this text.
                    activity.messageText = s;
                    activity.requestAction = "post";
                    activity.fetchMessages();
                    return;
                }catch (Exception e) {
                    activity.showToast(e.toString());
                }
                return;
            }
        }        
        if(view == activity.faceButton) {
            activity.showFacePicker();
        }
    }
}
