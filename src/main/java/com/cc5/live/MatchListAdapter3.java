/*
 * Binds MatchInfo2 entries to rows of the week list. getView inflates a row only when no recycled
 * view is passed, looks its child views up once into a MatchViewHolder3 kept as the row's tag, and
 * fixes their sizes and colours at that time. Every call then rebinds the texts, the league colour
 * and a click listener for the row's position. matches and context are package-visible so
 * MatchItemClickListener can read them.
 */
package com.cc5.live;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Adapter for the week match list. Row and column sizes scale from a 480 px wide design, text
 * sizes from 720, to the width passed in.
 */
public class MatchListAdapter3 extends BaseAdapter {
	/**
	 * Raw list shared by reference with the caller; each entry is cast to MatchInfo2 when read, so
	 * any other type throws ClassCastException.
	 */
	ArrayList matches;
	Context context;
	private LayoutInflater inflater= null;
	/**
	 * Width in pixels that all row sizes and text sizes scale from; with 0 every scaled size
	 * becomes 0.
	 */
	private int width;

	public MatchListAdapter3(Context c, ArrayList list, int w) {
		context = c;
		matches = list;
		width = w;
		inflater = LayoutInflater.from(context);
	}

	private void showToast(String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	@Override
	public int getCount() {
		return matches.size();
	}

	@Override
	public Object getItem(int position) {
		return matches.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View v, ViewGroup parent) {
		MatchViewHolder3 holder = null;
		// Read before the try block, so a bad position or entry type throws out of getView instead
		// of raising a toast.
		final MatchInfo2 match = (MatchInfo2)matches.get(pos);
		try
		{
			// Sizing and fixed colours are applied only here, on inflation; a recycled row keeps
			// the values it got then.
			if (v == null) {
				v = inflater.inflate(R.layout.weeklistview, null);
				TextView league = (TextView) v.findViewById(R.id.textView_league);
				TextView team1 = (TextView) v.findViewById(R.id.textView_team1);
				TextView team2 = (TextView) v.findViewById(R.id.textView_team2);
				TextView vs = (TextView) v.findViewById(R.id.textView_vs);
				TextView time = (TextView) v.findViewById(R.id.textView_time);
				LinearLayout scoreLayout = (LinearLayout)v.findViewById(R.id.LinearLayout_score);
				ImageView arrow = (ImageView) v.findViewById(R.id.imageView_arrow);
				LinearLayout itemLayout = (LinearLayout) v.findViewById(R.id.LinearLayout1111);

				holder = new MatchViewHolder3();
				holder.leagueView = league;
				holder.team1View = team1;
				holder.team2View = team2;
				holder.vsView = vs;
				holder.timeView = time;
				holder.scoreLayout = scoreLayout;
				holder.itemLayout = itemLayout;
				holder.arrowView = arrow;
				// 各控件尺寸按 480 宽的设计稿随屏幕宽度缩放
				ViewGroup.LayoutParams  linearParams3 = holder.itemLayout.getLayoutParams();
				// Integer arithmetic truncates: at width 720 the row is 720*46/480 = 69 px high,
				// the league column 132, the time column 67, each team column 223 and the score
				// block 43.
				linearParams3.height= (width*46/480);
				holder.itemLayout.setLayoutParams(linearParams3); //使设置好的布局参数应用到控件

				holder.itemLayout.setBackgroundColor(Color.parseColor("#f1f8f1"));
				ViewGroup.LayoutParams  linearParams = holder.leagueView.getLayoutParams();
				linearParams.width=(width*88/480);
				holder.leagueView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
				ViewGroup.LayoutParams  linearParams5 = holder.timeView.getLayoutParams();
				linearParams5.width=(width*45/480);
				holder.timeView.setLayoutParams(linearParams5); //使设置好的布局参数应用到控件
				ViewGroup.LayoutParams  linearParams2 = holder.team1View.getLayoutParams();
				linearParams2.width=(width*149/480);
				holder.team1View.setLayoutParams(linearParams2); //使设置好的布局参数应用到控件
				ViewGroup.LayoutParams  linearParams8 = holder.scoreLayout.getLayoutParams();
				linearParams8.width=(width*29/480);
				holder.scoreLayout.setLayoutParams(linearParams8); //使设置好的布局参数应用到控件
				ViewGroup.LayoutParams  linearParams3_1 = holder.team2View.getLayoutParams();
				linearParams3_1.width=(width*149/480);
				holder.team2View.setLayoutParams(linearParams3_1); //使设置好的布局参数应用到控件
				ViewGroup.LayoutParams  linearParams78 = holder.arrowView.getLayoutParams();
				// At width 720 the arrow gets 13 by 16 px after truncation.
				linearParams78.width=(width*9/480);
				linearParams78.height= (width*11/480);
				holder.arrowView.setLayoutParams(linearParams78); //使设置好的布局参数应用到控件

				// Text scales from a 720-wide base, so at width 720 it is 26 px and at 480 it is
				// 480*26/720 = 17 px.
				holder.team1View.setTextSize(TypedValue.COMPLEX_UNIT_PX,width*26/720);

				holder.team2View.setTextSize(TypedValue.COMPLEX_UNIT_PX,width*26/720);

				holder.leagueView.setTextSize(TypedValue.COMPLEX_UNIT_PX,width*26/720);
				holder.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,width*26/720);
				holder.timeView.setTextColor(Color.parseColor("#666666"));

				v.setTag(holder);
			} else {
				// A recycled row must carry the holder set by this adapter as its tag.
				holder = (MatchViewHolder3) v.getTag();
			}
			// A new listener is made on every bind, before anything that can throw, so a
			// recycled row always opens the match at its current position.
			holder.itemLayout.setOnClickListener(new MatchItemClickListener(this, pos));

			holder.leagueView.setText(match.league);
			holder.team1View.setText(match.team1);
			holder.team2View.setText(match.team2);
			holder.timeView.setText(match.matchTime);

			holder.vsView.setTextColor(Color.parseColor("#000000"));
			// leagueColor is expected as hex digits without the hash, e.g. ff0000; an unparsable
			// value throws and is caught below, and the texts already set stay.
			holder.leagueView.setTextColor(Color.parseColor("#"+match.leagueColor));

		}catch (Exception e){
			// Any failure while binding is shown as a toast with the exception text, and getView
			// still returns v.
			showToast(e.toString());
		}
		v.setFocusable(true);
		return v;
	}
}
