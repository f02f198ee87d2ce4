package com.cc5.live;

import android.widget.*;

/**
 * The views of one jifenlistview row, kept in the row's tag by StandingsAdapter.
 */
class JifenViewHolder {
	/**
	 * These are found once per inflated row and then reused from the row's tag while it is
	 * recycled.
	 */
	TextView rankView;
	TextView teamView;
	TextView columnView1;
	TextView columnView2;
	TextView columnView3;
	TextView columnView4;
	TextView columnView5;
	TextView columnView6;
	TextView columnView7;
	TextView columnView8;
	LinearLayout rowLayout;
}
