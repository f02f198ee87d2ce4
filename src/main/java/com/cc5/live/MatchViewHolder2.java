/*
 * Holds the looked-up views of one row of today's match list, so the adapter can rebind a recycled
 * row without searching its view tree again.
 */
package com.cc5.live;

import android.widget.*;

/**
 * The views of one todaylistview row, kept in the row's tag by MatchListAdapter2.
 */
class MatchViewHolder2 {
	TextView leagueText;
	TextView team1Text;
	TextView team2Text;
	TextView score1Text;
	TextView score2Text;
	TextView vsText;
	TextView timeText;
	TextView statusText;
	TextView halfText;
	ImageView favoriteImage;
	TextView homeOddsText;
	TextView awayOddsText;
	LinearLayout scoreLayout;
	LinearLayout arrowLayout;
	LinearLayout matchLayout;
	LinearLayout infoRowLayout;
	LinearLayout teamRowLayout;
	LinearLayout team1Layout;
	LinearLayout team2Layout;
	LinearLayout titleLayout;
	ImageView arrowImage;
	TextView pkText;
	Button redCard1Button;
	Button redCard2Button;
	Button yellowCard1Button;
	Button yellowCard2Button;
}
