package com.cc5.live;

import android.widget.*;

/**
 * The views of one resultlistview row, kept in the row's tag by MatchListAdapter.
 */
class MatchViewHolder {
	TextView leagueText;
	TextView team1Text;
	TextView team2Text;
	TextView score1Text;
	TextView score2Text;
	TextView vsText;
	TextView timeText;
	TextView halfText;
	TextView pkText;
	LinearLayout scoreLayout;
	LinearLayout arrowLayout;
	LinearLayout rowLayout;
	LinearLayout pkLayout;
	LinearLayout card1Layout;
	LinearLayout card2Layout;
	/**
	 * These are found once per inflated row and reused from its tag; the four buttons show the
	 * card counts.
	 */
	ImageView arrowImage;
	Button redCard1Button;
	Button redCard2Button;
	Button yellowCard1Button;
	Button yellowCard2Button;
}
