/*
 * Backs a list view of matches. getCount, getItem and getItemId read straight from the matches
 * list. getView either builds a new row or reuses a recycled one, then binds one MatchData into
 * it. A new row is inflated once, its child views are cached in a MatchViewHolder stored as the
 * view's tag, and its sizes, paddings, text sizes and fixed colours are set there, all scaled from
 * screenWidth. Recycled rows skip that setup and only rebind data. Any exception raised while
 * building or binding is shown as a toast and the row is still returned.
 */
package com.cc5.live;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class MatchListAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	/**
	 * Text sizes derived from this are passed in COMPLEX_UNIT_PX, so it is used as a pixel count.
	 */
	private int screenWidth;
	/**
	 * Package-visible so MatchClickListener2 can start the detail activity with it.
	 */
	Context context;
	/**
	 * Held by reference, not copied, and read directly by MatchClickListener2. Elements are cast
	 * to MatchData wherever they are read, so any other element type fails with
	 * ClassCastException.
	 */
	ArrayList matches;

	public MatchListAdapter(Context context, ArrayList matches, int screenWidth)
	{
		this.context = context;
		this.matches = matches;
		this.screenWidth = screenWidth;
		this.inflater = LayoutInflater.from(context);
	}

   private void showToast(String text)
   {
     Toast.makeText(this.context, text, Toast.LENGTH_SHORT).show();
   }
   
	@Override
	public int getCount() {
		return this.matches.size();
	}

	@Override
	public Object getItem(int position) {
		return this.matches.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so ids do not stay with a match when the list order
		// changes.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MatchViewHolder holder = null;
		// Read outside the try block, so a bad position or element type propagates out of getView
		// instead of becoming a toast.
		MatchData source = (MatchData)this.matches.get(position);
		try{
			if (convertView == null){
				convertView = inflater.inflate(R.layout.resultlistview, null);
				TextView textView_league = (TextView)convertView.findViewById(R.id.textView_league);
				TextView textView_team1 = (TextView)convertView.findViewById(R.id.textView_team1);
				TextView textView_team2 = (TextView)convertView.findViewById(R.id.textView_team2);
				TextView textView_score1 = (TextView)convertView.findViewById(R.id.textView_score1);
				TextView textView_score2 = (TextView)convertView.findViewById(R.id.textView_score2);
				TextView textView_vs = (TextView)convertView.findViewById(R.id.textView_vs);
				TextView textView_half = (TextView)convertView.findViewById(R.id.textView_half);
				TextView textView_time = (TextView)convertView.findViewById(R.id.textView_time);
				TextView textView_pk = (TextView)convertView.findViewById(R.id.textView_pk);
				LinearLayout scoreCardLinearLayout = (LinearLayout)convertView.findViewById(R.id.LinearLayout_score);
				ImageView imageView_arrow = (ImageView)convertView.findViewById(R.id.imageView_arrow);
				LinearLayout statusLayout = (LinearLayout)convertView.findViewById(R.id.LinearLayout_arrow);
				LinearLayout allLayout = (LinearLayout)convertView.findViewById(R.id.LinearLayout1111);
				LinearLayout pkLayout = (LinearLayout)convertView.findViewById(R.id.LinearLayout10);
				LinearLayout cardLayout1 = (LinearLayout)convertView.findViewById(R.id.LinearLayout_card1);
				LinearLayout cardLayout2 = (LinearLayout)convertView.findViewById(R.id.LinearLayout_card2);
				Button button_red1 = (Button)convertView.findViewById(R.id.button_red1);
				Button button_red2 = (Button)convertView.findViewById(R.id.button_red2);
				Button button_yellow1 = (Button)convertView.findViewById(R.id.button_yellow1);
				Button button_yellow2 = (Button)convertView.findViewById(R.id.button_yellow2);
				// Caching the views in the holder lets recycled rows skip every findViewById call.
				holder = new MatchViewHolder();
				holder.leagueText = textView_league;
				holder.team1Text = textView_team1;
				holder.team2Text = textView_team2;
				holder.score1Text = textView_score1;
				holder.score2Text = textView_score2;
				holder.vsText = textView_vs;
				holder.timeText = textView_time;
				holder.halfText = textView_half;
				holder.pkText = textView_pk;
				holder.scoreLayout = scoreCardLinearLayout;
				holder.arrowLayout = statusLayout;
				holder.rowLayout = allLayout;
				holder.pkLayout = pkLayout;
				holder.card1Layout = cardLayout1;
				holder.card2Layout = cardLayout2;
				holder.arrowImage = imageView_arrow;
				holder.redCard1Button = button_red1;
				holder.redCard2Button = button_red2;
				holder.yellowCard1Button = button_yellow1;
				holder.yellowCard2Button = button_yellow2;

				// sizes are scaled from a 480px-wide reference layout
				android.view.ViewGroup.LayoutParams lp = holder.rowLayout.getLayoutParams();
				// Each size scales a value laid out for a 480 px wide screen, using integer
				// division. For example, a 720 px screen gives a row height of 720*68/480 = 102
				// px.
				lp.height = (screenWidth*68/480);
				holder.rowLayout.setLayoutParams(lp);

				android.view.ViewGroup.LayoutParams lp_pklayout = holder.pkLayout.getLayoutParams();
				lp_pklayout.height = (screenWidth*38/480);
				holder.pkLayout.setLayoutParams(lp_pklayout);
				// The division truncates. At 720 px wide, 720*11/480 = 16.5 gives a top padding of
				// 16 px.
				holder.pkLayout.setPadding(0, screenWidth*11/480, 0, 0);

				android.view.ViewGroup.LayoutParams lp_textView_league = holder.leagueText.getLayoutParams();
				lp_textView_league.width = screenWidth*72/480;
				holder.leagueText.setLayoutParams(lp_textView_league);
				holder.leagueText.setPadding((screenWidth*9/480), 0, 0, 0);

				android.view.ViewGroup.LayoutParams lp_textView_team1 = holder.team1Text.getLayoutParams();
				lp_textView_team1.width = screenWidth*130/480;
				holder.team1Text.setLayoutParams(lp_textView_team1);

				android.view.ViewGroup.LayoutParams lp_scoreCardLinearLayout = holder.scoreLayout.getLayoutParams();
				// League, team1, score and team2 get 72, 130, 57 and 130 units. The time, card1,
				// half and card2 views below get the same four widths in the same order.
				lp_scoreCardLinearLayout.width = (screenWidth*57/480);
				holder.scoreLayout.setLayoutParams(lp_scoreCardLinearLayout);

				android.view.ViewGroup.LayoutParams lp_textView_team2 = holder.team2Text.getLayoutParams();
				lp_textView_team2.width = (screenWidth*130/480);
				holder.team2Text.setLayoutParams(lp_textView_team2);

				android.view.ViewGroup.LayoutParams lp_textView_pk = holder.pkText.getLayoutParams();
				lp_textView_pk.width = (screenWidth*82/480);
				holder.pkText.setLayoutParams(lp_textView_pk);

				android.view.ViewGroup.LayoutParams lp_textView_time = holder.timeText.getLayoutParams();
				lp_textView_time.width = (screenWidth*72/480);
				holder.timeText.setLayoutParams(lp_textView_time);
				holder.timeText.setPadding(screenWidth*9/480, 0, 0, 0);

				android.view.ViewGroup.LayoutParams lp_cardLayout1 = holder.card1Layout.getLayoutParams();
				lp_cardLayout1.width = (screenWidth*130/480);
				holder.card1Layout.setLayoutParams(lp_cardLayout1);

				android.view.ViewGroup.LayoutParams lp_textView_half = holder.halfText.getLayoutParams();
				lp_textView_half.width = (screenWidth*57/480);
				holder.halfText.setLayoutParams(lp_textView_half);

				android.view.ViewGroup.LayoutParams lp_cardLayout2 = holder.card2Layout.getLayoutParams();
				lp_cardLayout2.width = (screenWidth*130/480);
				holder.card2Layout.setLayoutParams(lp_cardLayout2);

				holder.arrowLayout.setPadding(0, 0, screenWidth*13/480, 0);
				android.view.ViewGroup.LayoutParams lp_imageView_arrow = holder.arrowImage.getLayoutParams();
				lp_imageView_arrow.width = (screenWidth*9/480);
				lp_imageView_arrow.height = (screenWidth*11/480);
				holder.arrowImage.setLayoutParams(lp_imageView_arrow);

				// Text sizes use a 720 px reference instead of 480. For example, at 1080 px wide
				// the team names get 1080*28/720 = 42 px.
				holder.team1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth*28/720);
				holder.team2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth*28/720);
				holder.pkText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth*22/720);
				holder.halfText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth*22/720);

				holder.halfText.setTextColor(Color.parseColor("#666666"));
				holder.timeText.setTextColor(Color.parseColor("#666666"));
				holder.pkText.setTextColor(Color.parseColor("#666666"));
				holder.score1Text.setTextColor(Color.parseColor("#e10101"));
				holder.vsText.setTextColor(Color.parseColor("#e10101"));
				holder.score2Text.setTextColor(Color.parseColor("#e10101"));
				holder.redCard1Button.setTextColor(Color.parseColor("#ffffff"));
				holder.redCard2Button.setTextColor(Color.parseColor("#ffffff"));
				holder.yellowCard1Button.setTextColor(Color.parseColor("#ffffff"));
				holder.yellowCard2Button.setTextColor(Color.parseColor("#ffffff"));

				// f1 is reused: first 24/720 for league and time, then 26/720 for the score texts.
				int f1 = screenWidth * 24/720;
				holder.leagueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, f1);
				holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, f1);
				f1 = screenWidth*26/720;
				holder.score1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, f1);
				holder.vsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, f1);
				holder.score2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, f1);
				int cardTextSize = screenWidth * 16/720;
				holder.redCard1Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, cardTextSize);
				holder.redCard2Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, cardTextSize);
				holder.yellowCard1Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, cardTextSize);
				holder.yellowCard2Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, cardTextSize);

				android.view.ViewGroup.LayoutParams lp_button_red1 = holder.redCard1Button.getLayoutParams();
				// Card buttons use a 640 px reference. At 720 px wide this gives 720*17/640 = 19
				// px by 720*19/640 = 21 px.
				lp_button_red1.width = (screenWidth*17/640);
				lp_button_red1.height = (screenWidth*19/640);
				holder.redCard1Button.setLayoutParams(lp_button_red1);

				android.view.ViewGroup.LayoutParams lp_button_red2 = holder.redCard2Button.getLayoutParams();
				lp_button_red2.width = (screenWidth*17/640);
				lp_button_red2.height = (screenWidth*19/640);
				holder.redCard2Button.setLayoutParams(lp_button_red2);

				android.view.ViewGroup.LayoutParams lp_button_yellow1 = holder.yellowCard1Button.getLayoutParams();
				lp_button_yellow1.width = (screenWidth*17/640);
				lp_button_yellow1.height = (screenWidth*19/640);
				holder.yellowCard1Button.setLayoutParams(lp_button_yellow1);

				android.view.ViewGroup.LayoutParams lp_button_yellow2 = holder.yellowCard2Button.getLayoutParams();
				lp_button_yellow2.width = (screenWidth*17/640);
				lp_button_yellow2.height = (screenWidth*19/640);
				holder.yellowCard2Button.setLayoutParams(lp_button_yellow2);

				// These new LinearLayout.LayoutParams replace the ones set just above. The size
				// stays the same, but margins are added: red1 gets a left margin, red2 a right
				// margin, and all four get a 3/640 bottom margin.
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams((screenWidth*17/640), (screenWidth* 19/640));
				lp2.setMargins((screenWidth * 5/640), 0, 0, (screenWidth* 3/640));
				holder.redCard1Button.setLayoutParams(lp2);
				lp2 = new LinearLayout.LayoutParams((screenWidth * 17/640), (screenWidth * 19/640));
				lp2.setMargins(0, 0, (screenWidth * 5/640), (screenWidth * 3/640));
				holder.redCard2Button.setLayoutParams(lp2);
				lp2 = new LinearLayout.LayoutParams((screenWidth * 17/640), (screenWidth * 19/640));
				lp2.setMargins(0, 0, 0, (screenWidth * 3/640));
				holder.yellowCard1Button.setLayoutParams(lp2);
				lp2 = new LinearLayout.LayoutParams((screenWidth * 17/640), (screenWidth*19/640));
				lp2.setMargins(0, 0, 0, (screenWidth* 3/640));
				holder.yellowCard2Button.setLayoutParams(lp2);
				// Storing the holder as the tag is what lets a recycled view take the branch
				// below.
				convertView.setTag(holder);
			}
			else
			{
				// Every recycled view reaching here must have come from this adapter, with a
				// MatchViewHolder as its tag.
				holder = (MatchViewHolder)convertView.getTag();
			}
			// A new listener is set on every bind, before anything that can throw, so that a
			// recycled row opens the match at its current position.
			holder.rowLayout.setOnClickListener(new MatchClickListener2(this, position)); 
			// A count of "" or "0" hides the button. Otherwise the text is set and the button is
			// made visible explicitly, because a recycled row may still have it hidden from an
			// earlier item. A null count throws; the throw is caught below, and the rest of this
			// row keeps the previous item's values.
			if ((source.redCard1.equals("")) || (source.redCard1.equals("0")))
			{
				holder.redCard1Button.setVisibility(View.GONE);
			}
			else
			{
				holder.redCard1Button.setText(source.redCard1);
				holder.redCard1Button.setVisibility(View.VISIBLE);
			}
			if ((source.redCard2.equals("")) || (source.redCard2.equals("0")))
			{
				holder.redCard2Button.setVisibility(View.GONE);
			}
			else
			{
				holder.redCard2Button.setText(source.redCard2);
				holder.redCard2Button.setVisibility(View.VISIBLE);
			}
			if ((source.yellow1.equals("")) || (source.yellow1.equals("0")))
			{
				holder.yellowCard1Button.setVisibility(View.GONE);
			}
			else
			{
				holder.yellowCard1Button.setText(source.yellow1);
				holder.yellowCard1Button.setVisibility(View.VISIBLE);
			}
			if ((source.yellow2.equals("")) || (source.yellow2.equals("0")))
			{
				holder.yellowCard2Button.setVisibility(View.GONE);
			}
			else
			{
				holder.yellowCard2Button.setText(source.yellow2);
				holder.yellowCard2Button.setVisibility(View.VISIBLE);
			}
			holder.leagueText.setText(source.league);
			holder.team1Text.setText(source.team1);
			holder.team2Text.setText(source.team2);
			holder.timeText.setText(source.matchTime);
			holder.score1Text.setText(source.score1);
			holder.score2Text.setText(source.score2);
			// The half-time score is shown in brackets. For example, half1 "1" and half2 "0" show
			// as "(1-0)".
			holder.halfText.setText("(" + source.half1 + "-" + source.half2 + ")");
			holder.pkText.setText(source.pk);
			// leagueColor is expected to be hex digits without '#', such as "ff0000".
			// Color.parseColor throws on anything it cannot parse. This step runs last, so every
			// text above is already set when that happens.
			holder.leagueText.setTextColor(Color.parseColor("#" + source.leagueColor));
		}
		catch(Exception ex)
		{
			// The exception text is shown to the user, and the partly bound row is still returned
			// below.
			showToast(ex.toString());
		}
		convertView.setFocusable(true);
		return convertView;
	}
}
