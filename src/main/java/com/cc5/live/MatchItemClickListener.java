/*
 * Opens MatchActivity for the match at a fixed adapter position when a row is clicked. It copies
 * the match's id, league, league colour, time, team names and team ids into a bundle and fills
 * each score, half, card and yellow slot with an empty string.
 */
package com.cc5.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MatchItemClickListener implements android.view.View.OnClickListener {
    final MatchListAdapter3 adapter;
    private final int position;

    MatchItemClickListener(MatchListAdapter3 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time, so the list must still hold a MatchInfo2 at that
        // index; a shorter list throws IndexOutOfBoundsException and another entry type throws
        // ClassCastException.
        MatchInfo2 match = (MatchInfo2) adapter.matches.get(this.position);
        Bundle bundle = new Bundle();
        bundle.putString("matchid", match.matchId);
        bundle.putString("status", "\u672A");
        bundle.putString("league", match.league);
        bundle.putString("leaguecolor", match.leagueColor);
        bundle.putString("matchtime", match.matchTime);
        bundle.putString("team1", match.team1);
        bundle.putString("team2", match.team2);
        // Score and card slots are sent as empty strings rather than left out, so each key is
        // present in the bundle.
        bundle.putString("score1", "");
        bundle.putString("score2", "");
        bundle.putString("half1", "");
        bundle.putString("half2", "");
        bundle.putString("card1", "");
        bundle.putString("card2", "");
        bundle.putString("yellow1", "");
        bundle.putString("yellow2", "");
        bundle.putString("team1id", match.team1Id);
        bundle.putString("team2id", match.team2Id);
        Intent intent = new Intent();
        intent.setClass(adapter.context, MatchActivity.class);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
