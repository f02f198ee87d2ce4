package com.cc5.live;

/**
 * One row of the league database: up to three leagues, each with its id, name and colour (an
 * empty slot has id "0"). Written by DatabaseActivity, read by DatabaseAdapter and the
 * First/Second/ThirdLeagueClickListener.
 */
public class MatchItem {
	/**
	 * An empty slot (id "0") leaves its button invisible, as on the last row when the league count
	 * is not a multiple of three.
	 */
	public String id1;
	public String name1;
	public String color1;
	public String id2;
	public String name2;
	public String color2;
	public String id3;
	public String name3;
	public String color3;
}
