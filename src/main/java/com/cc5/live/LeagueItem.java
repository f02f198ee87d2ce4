package com.cc5.live;

/**
 * One row of the league picker: up to three leagues, each with its name, id, colour,
 * flag and selection (an empty slot has name "" and id "0"). Written by LeaguesActivity, read by
 * LeaguesAdapter and the First/Second/ThirdButtonClickListener.
 */
public class LeagueItem {
	/**
	 * Each slot's five fields share its number. Readers should check for id "0" before treating a
	 * slot as a league.
	 */
	public String name1;
	public String id1;
	public String color1;
	public String flag1;
	public boolean selected1;
	public String name2;
	public String id2;
	public String color2;
	public String flag2;
	public boolean selected2;
	public String name3;
	public String id3;
	public String color3;
	public String flag3;
	public boolean selected3;
}
