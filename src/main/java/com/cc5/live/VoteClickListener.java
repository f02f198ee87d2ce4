/*
 * Click handler for the vote screen's buttons, matched by identity against the activity's button
 * fields. Back closes the screen, and chat opens ChatActivity for the same match and closes the
 * vote screen. When the token is empty, each of the five option buttons asks for login; otherwise
 * it records a choice and starts a post vote request.
 */
package com.cc5.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class VoteClickListener implements View.OnClickListener {		

	final VoteActivity activity;
	
	VoteClickListener(VoteActivity act)
	{
		activity = act;
	}
	@Override
	public void onClick(View v) {
 
		if(v == activity.backButton)
		{			
			activity.finish();	
		}
		else if(v == activity.chatButton)
		{
		    // The chat screen gets the match id and both team names from the activity's fields.
		    Bundle b = new Bundle();
		    b.putString("matchid", activity.matchId);
		    b.putString("team1", activity.team1Name);
		    b.putString("team2", activity.team2Name);

		    Intent i = new Intent();
		    i.setClass(activity, ChatActivity.class);
			i.putExtras(b);	
			activity.startActivity(i);                   
            activity.finish();
		}
		else if(v == activity.optionButton1)
		{ 
			// An empty token means no login; a null token would throw here instead.
			if(activity.token.equals(""))
				activity.showLoginRequiredDialog();
			else { 			
			  // Option buttons 1 to 5 send the values "0" to "4" through the voteOption field.
			  activity.voteOption="0";
			  // The option and method are stored on the activity first, and startVote runs after
			  // them. DismissRefreshDialogListener also calls startVote with whatever values are
			  // stored at that time.
			  activity.requestMethod="post";
			  activity.startVote();
			}
		}
		else if(v == activity.optionButton2)
		{
			if(activity.token.equals(""))
				activity.showLoginRequiredDialog();
			else { 
			activity.voteOption="1";
			activity.requestMethod="post";
			activity.startVote();
			}
		}
		else if(v == activity.optionButton3)
		{
			if(activity.token.equals(""))
				activity.showLoginRequiredDialog();
			else { 
			activity.voteOption="2";
			activity.requestMethod="post";
			activity.startVote();
			}
		}
		else if(v == activity.optionButton4)
		{
			if(activity.token.equals(""))
				activity.showLoginRequiredDialog();
			else { 
			activity.voteOption="3";
			activity.requestMethod="post";
			activity.startVote();
			}
		}
		else if(v == activity.optionButton5)
		{
			if(activity.token.equals(""))
				activity.showLoginRequiredDialog();
			else { 
			activity.voteOption="4";
			activity.requestMethod="post";
			activity.startVote();
			} 
		}
		
	}
}
