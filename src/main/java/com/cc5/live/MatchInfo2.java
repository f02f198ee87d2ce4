package com.cc5.live;

/**
 * One coming match of the week's fixtures, written by WeekActivity and read by MatchListAdapter3
 * and MatchItemClickListener.
 */
public class MatchInfo2 {
	public String matchId;
	public String matchTime;
	public String league;
	public String leagueColor;
	public String team1;
	public String team2;
	public String team1Id;
	public String team2Id;
	/**
	 * Fixture data only, with no scores or cards, since none of these matches has started.
	 */
	public String handicap;
	public String oddsLine;
}
