package com.cc5.live;

/**
 * One finished match of the results list, written by ResultActivity and read by MatchListAdapter
 * and MatchClickListener2.
 */
public class MatchData {
	public String matchId;
	public String matchTime;
	public String leagueId;
	public String league;
	public String leagueColor;
	public String team1;
	public String team2;
	public String team1Id;
	public String team2Id;
	/**
	 * Scores, half-time scores and card counts stay as the server's text; parse them before
	 * comparing.
	 */
	public String score1;
	public String score2;
	public String half1;
	public String half2;
	public String redCard1;
	public String redCard2;
	public String yellow1;
	public String yellow2;
	public String pk;
	public String matchMinute;
}
