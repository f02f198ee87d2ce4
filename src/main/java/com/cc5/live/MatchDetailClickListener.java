/*
 * Opens the match detail screen for a tapped row. On click it reads the MatchInfo at the captured
 * position from the adapter's list and copies its fields into a Bundle as string extras. It then
 * starts MatchActivity from the adapter's context.
 */
package com.cc5.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MatchDetailClickListener implements View.OnClickListener {
	final MatchListAdapter2 adapter;
	private final int position;
	
	MatchDetailClickListener(MatchListAdapter2 adapterIn, int positionIn) {
		adapter = adapterIn;
		position = positionIn;
	}

	public void onClick(View v) {
		
		MatchInfo m = (MatchInfo)adapter.matches.get(position);
	    
	    // Each field goes under a lower-case key, and whatever reads these extras must use the
	    // same spelling.
	    Bundle b = new Bundle();
	    b.putString("matchid", m.matchId);
	    b.putString("status", m.status);
	    b.putString("league", m.league);
	    b.putString("leaguecolor", m.leagueColor);
	    b.putString("matchtime", m.matchTime);
	    b.putString("team1", m.team1);
	    b.putString("team2", m.team2);
	    b.putString("score1", m.score1);
	    b.putString("score2", m.score2);
	    b.putString("half1", m.half1);
	    b.putString("half2", m.half2);
	    b.putString("card1", m.card1);
	    b.putString("card2", m.card2);
	    b.putString("yellow1", m.yellow1);
	    b.putString("yellow2", m.yellow2);
	    b.putString("team1id", m.team1Id);
	    b.putString("team2id", m.team2Id);
	    
	    Intent i = new Intent();
	    i.setClass(adapter.context, MatchActivity.class);
		i.putExtras(b);	
        adapter.context.startActivity(i);
	}

}
