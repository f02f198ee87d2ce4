/*
 * Holds the child views of one week-list row, found once at inflation and kept as the row's tag so
 * recycled rows skip the lookups.
 */
package com.cc5.live;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MatchViewHolder3 {
	public TextView leagueView;
	public TextView team1View;
	public TextView team2View;
	public TextView vsView;
	public TextView timeView;
	public LinearLayout itemLayout;
	public ImageView arrowView;
	public LinearLayout scoreLayout;
}
