package com.cc5.live;

import android.widget.*;

/**
 * The views of one oddslistview row, kept in the row's tag by OddsListAdapter.
 */
class OddsViewHolder {
	TextView leagueView;
	TextView timeView;
	TextView teamView;
	TextView title1View;
	TextView title2View;
	TextView title3View;
	TextView odds01View;
	TextView odds02View;
	TextView odds03View;
	TextView odds11View;
	TextView odds12View;
	TextView odds13View;
	TextView statusView;
	LinearLayout leagueLayout;
	TextView labelView;
	/**
	 * The match header, shown only for a match's first block (hideHeader 0).
	 */
	LinearLayout headerLayout;
	LinearLayout titleLayout;
}
