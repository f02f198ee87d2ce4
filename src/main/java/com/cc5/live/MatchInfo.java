/*
 * Plain mutable record of one match row, holding scores, cards, corners, ranks and odds as
 * strings, plus a highlight side and a favourite flag.
 */
package com.cc5.live;

/**
 * One row of today's list, written by TodayActivity.parseTodayData and read by MatchListAdapter2,
 * FavoriteClickListener and MatchDetailClickListener.
 */
public class MatchInfo {
	public String matchId;
	public String league;
	public String leagueColor;
	public String matchTime;
	public String status;
	public String progressTime;
	public String team1;
	public String team2;
	public String team1Id;
	public String team2Id;
	public String score1;
	public String score2;
	public String half1;
	public String half2;
	public String card1;
	public String card2;
	public String yellow1;
	public String yellow2;
	public String homeCorners;
	public String awayCorners;
	public String homeRank;
	public String awayRank;
	public String homeOdds;
	public String handicap;
	public String awayOdds;
	/**
	 * LiveScoresTest expects 3 here after an event without a goal is posted for the match, with
	 * the row then tinted.
	 */
	public int highlightSide;
	public boolean favorite;
}
