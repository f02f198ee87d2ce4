/*
 * Opens the detail screen for one row of the match list. On click it reads the MatchData at the
 * saved position from the adapter's shared list, copies its fields into a Bundle under fixed
 * string keys, and starts MatchActivity through the adapter's context.
 */
package com.cc5.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MatchClickListener2 implements View.OnClickListener
{

	final MatchListAdapter adapter;

	private final int position;  
	  
    MatchClickListener2(MatchListAdapter adapter, int position) {  
        this.adapter = adapter;
        this.position = position;  
    }  

	@Override
	public void onClick(View v)
	{
		// The entry is looked up when the click happens, not when the listener was made. The list
		// must still hold a MatchData at this position by then.
		MatchData md = (MatchData)this.adapter.matches.get(this.position);
		Bundle bundle = new Bundle();
		bundle.putString("matchid", md.matchId);
		// Status is a fixed string here, not a field taken from the match.
		bundle.putString("status", "完");
		bundle.putString("league", md.league);
		bundle.putString("leaguecolor", md.leagueColor);
		bundle.putString("matchtime", md.matchTime);
		bundle.putString("team1", md.team1);
		bundle.putString("team2", md.team2);
		bundle.putString("score1", md.score1);
		bundle.putString("score2", md.score2);
		bundle.putString("half1", md.half1);
		bundle.putString("half2", md.half2);
		bundle.putString("card1", md.redCard1);
		bundle.putString("card2", md.redCard2);
		bundle.putString("yellow1", md.yellow1);
		bundle.putString("yellow2", md.yellow2);
		bundle.putString("team1id", md.team1Id);
		bundle.putString("team2id", md.team2Id);
		Intent intent = new Intent();
		intent.setClass(this.adapter.context, MatchActivity.class);
		intent.putExtras(bundle);
		this.adapter.context.startActivity(intent);
	}
}
