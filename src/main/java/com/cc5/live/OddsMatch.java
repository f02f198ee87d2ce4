package com.cc5.live;

/**
 * One company's odds block for a match, written by OddsActivity.parseOdds and read by
 * OddsListAdapter and OddsItemClickListener.
 */
public class OddsMatch {
	public String matchId;
	public String matchTime;
	public String league;
	public String leagueColor;
	public String team1;
	public String team2;
	public String team1Id;
	public String team2Id;
	/**
	 * score and halfScore are whole texts, kept beside the split score1/score2 and half1/half2.
	 */
	public String score;
	public String halfScore;
	public String corner;
	public String status;
	public String labelId;
	/**
	 * odds01 to odds03 and odds11 to odds13 are two triples, one for each of the row's two odds
	 * lines.
	 */
	public String odds01;
	public String odds02;
	public String odds03;
	public String odds11;
	public String odds12;
	public String odds13;
	public String score1;
	public String score2;
	public String half1;
	public String half2;
	public String card1;
	public String card2;
	public String yellow1;
	public String yellow2;
	/** 0 for a match's first block, which shows the match header. */
	public int hideHeader;
}
