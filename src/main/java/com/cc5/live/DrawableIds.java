/*
 * Holds a fixed table of named int constants, one per image name, whose values rise by exactly one
 * from each field to the next with no gaps.
 */
package com.cc5.live;

/**
 * Each field is a static final int with a constant initialiser, so Java copies the number into
 * every class that uses it, and a changed value here only takes effect in classes that are
 * recompiled.
 */
public final class DrawableIds  {
	/**
	 * The run starts at 2130837504 and ends at yellowcard, 2130837620, which is 116 higher,
	 * matching the 117 fields.
	 */
	public static final int aboutlogo = 2130837504;
	public static final int arowl = 2130837505;
	public static final int arowr = 2130837506;
	public static final int arrow = 2130837507;
	public static final int bg_blue = 2130837508;
	public static final int bg_green = 2130837509;
	public static final int bg_orange = 2130837510;
	/**
	 * Names are in plain character order, where underscore sorts before lowercase letters, so
	 * every bottom_menu_ entry comes before bottombg and gets a lower value.
	 */
	public static final int bottom_menu_bg = 2130837511;
	public static final int bottom_menu_database = 2130837512;
	public static final int bottom_menu_database1 = 2130837513;
	public static final int bottom_menu_item_bg = 2130837514;
	public static final int bottom_menu_live_odds = 2130837515;
	public static final int bottom_menu_live_odds1 = 2130837516;
	public static final int bottom_menu_live_score = 2130837517;
	public static final int bottom_menu_live_score1 = 2130837518;
	public static final int bottom_menu_more = 2130837519;
	public static final int bottom_menu_more1 = 2130837520;
	public static final int bottom_menu_user_no = 2130837521;
	public static final int bottom_menu_user_yes = 2130837522;
	public static final int bottombg = 2130837523;
	/**
	 * Same ordering: button, then button_grey and button_vote, then buttongreen and buttonred.
	 */
	public static final int button = 2130837524;
	public static final int button_grey = 2130837525;
	public static final int button_vote = 2130837526;
	public static final int buttongreen = 2130837527;
	public static final int buttonred = 2130837528;
	public static final int chatbutton = 2130837529;
	public static final int chatinput = 2130837530;
	/**
	 * Character order, not numeric order: check0, then check000 and check001, then check1.
	 */
	public static final int check0 = 2130837531;
	public static final int check000 = 2130837532;
	public static final int check001 = 2130837533;
	public static final int check1 = 2130837534;
	public static final int close_button = 2130837535;
	public static final int closecheck0 = 2130837536;
	public static final int closecheck1 = 2130837537;
	public static final int closeline = 2130837538;
	public static final int divider = 2130837539;
	/**
	 * face1 to face28 are 28 fields, matching the loop in ChatClickListener that turns face1
	 * through face28 images back into [faceN] tags. They sort as text, so face10 through face19
	 * follow face1 and face2 comes after face19; a face value therefore cannot be found by adding
	 * its number to a base.
	 */
	public static final int face1 = 2130837540;
	public static final int face10 = 2130837541;
	public static final int face11 = 2130837542;
	public static final int face12 = 2130837543;
	public static final int face13 = 2130837544;
	public static final int face14 = 2130837545;
	public static final int face15 = 2130837546;
	public static final int face16 = 2130837547;
	public static final int face17 = 2130837548;
	public static final int face18 = 2130837549;
	public static final int face19 = 2130837550;
	public static final int face2 = 2130837551;
	public static final int face20 = 2130837552;
	public static final int face21 = 2130837553;
	public static final int face22 = 2130837554;
	public static final int face23 = 2130837555;
	public static final int face24 = 2130837556;
	public static final int face25 = 2130837557;
	public static final int face26 = 2130837558;
	public static final int face27 = 2130837559;
	public static final int face28 = 2130837560;
	public static final int face3 = 2130837561;
	public static final int face4 = 2130837562;
	public static final int face5 = 2130837563;
	public static final int face6 = 2130837564;
	public static final int face7 = 2130837565;
	public static final int face8 = 2130837566;
	public static final int face9 = 2130837567;
	/**
	 * faceb, facel and facer come after the numbered faces only because letters sort after digits;
	 * they are outside the 1 to 28 range.
	 */
	public static final int faceb = 2130837568;
	public static final int facel = 2130837569;
	public static final int facer = 2130837570;
	public static final int favicon = 2130837571;
	public static final int favorite0 = 2130837572;
	public static final int favorite1 = 2130837573;
	public static final int flag = 2130837574;
	public static final int gray_mask = 2130837575;
	public static final int ic_launcher = 2130837576;
	/**
	 * Text ordering again: leaguesbutton0, leaguesbutton01, leaguesbutton02, then leaguesbutton1.
	 */
	public static final int leaguesbutton0 = 2130837577;
	public static final int leaguesbutton01 = 2130837578;
	public static final int leaguesbutton02 = 2130837579;
	public static final int leaguesbutton1 = 2130837580;
	public static final int leagueselect = 2130837581;
	public static final int listview_bg_head = 2130837582;
	public static final int login_edittext = 2130837583;
	public static final int login_edittext_all = 2130837584;
	public static final int logo = 2130837585;
	public static final int logo2 = 2130837586;
	public static final int matchbg = 2130837587;
	public static final int matchbgchange = 2130837588;
	public static final int member = 2130837589;
	public static final int more_about = 2130837590;
	public static final int more_arrow = 2130837591;
	public static final int more_result = 2130837592;
	public static final int more_setting = 2130837593;
	public static final int more_week = 2130837594;
	public static final int not_connect = 2130837595;
	public static final int oddscheck0 = 2130837596;
	public static final int oddscheck1 = 2130837597;
	public static final int oddsselectbg = 2130837598;
	public static final int oddsselectline = 2130837599;
	public static final int popwindow = 2130837600;
	/**
	 * radio10 and radio11 sit between radio1 and redcard for the same reason, not after a radio9.
	 */
	public static final int radio0 = 2130837601;
	public static final int radio1 = 2130837602;
	public static final int radio10 = 2130837603;
	public static final int radio11 = 2130837604;
	public static final int redcard = 2130837605;
	public static final int selectbg0 = 2130837606;
	public static final int selectbg1 = 2130837607;
	public static final int setting = 2130837608;
	public static final int splash = 2130837609;
	public static final int tabbg = 2130837610;
	public static final int teambg = 2130837611;
	public static final int teamlogo = 2130837612;
	public static final int topbarbg = 2130837613;
	public static final int topline = 2130837614;
	public static final int usercenter_button = 2130837615;
	public static final int usercenter_button1 = 2130837616;
	public static final int usercenter_input = 2130837617;
	public static final int vs = 2130837618;
	public static final int xlistview_arrow = 2130837619;
	public static final int yellowcard = 2130837620;
	}
