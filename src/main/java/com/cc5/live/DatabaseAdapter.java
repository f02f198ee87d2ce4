/*
 * Feeds a ListView with MatchItem rows, each a bar of up to three league buttons. getView inflates
 * a row once, sizes the bar and buttons from the screen width given to the constructor, and caches
 * the views in a ButtonPanel set as the row's tag; recycled rows reuse that panel and are only
 * rebound. Every bind gives each button a listener holding this adapter and the row position,
 * which reads the item back from items at click time and opens JifenActivity.
 */
package com.cc5.live;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

public class DatabaseAdapter extends BaseAdapter {
	Context context;
	/**
	 * Width in pixels that every size in getView is derived from; rows are sized only when first
	 * inflated.
	 */
	private int screenWidth;
	/**
	 * Raw list; every element must be a MatchItem, because getView and the three click listeners
	 * cast to it.
	 */
	ArrayList items;
	private LayoutInflater inflater;


	public DatabaseAdapter(Context context, ArrayList items, int width) {
		this.context = context;
		this.items = items;
		this.screenWidth = width;
		this.inflater = LayoutInflater.from(context);
	}

	private void showToast(String message) {
		Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	/**
	 * The position doubles as the id, so an id follows the slot, not the item, if items is
	 * reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MatchItem matchItem = (MatchItem) this.items.get(position);
		try {
			ButtonPanel buttonGroup;
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.leagueslistview, null);
				LinearLayout bar = (LinearLayout) convertView.findViewById(R.id.LinearLayout1111);
				Button first = (Button) convertView.findViewById(R.id.button_red1);
				Button second = (Button) convertView.findViewById(R.id.button2);
				Button third = (Button) convertView.findViewById(R.id.button3);
				buttonGroup = new ButtonPanel();
				buttonGroup.buttonBar = bar;
				buttonGroup.firstButton = first;
				buttonGroup.secondButton = second;
				buttonGroup.thirdButton = third;
				// Sizes scale with width by integer division: at 480 px the bar is 480*88/640 = 66
				// px high and each button 148 by 55 px.
				ViewGroup.LayoutParams params = buttonGroup.buttonBar.getLayoutParams();
				params.height = (this.screenWidth * 88 / 640);
			    	buttonGroup.buttonBar.setLayoutParams(params);
				ViewGroup.LayoutParams params2 = buttonGroup.firstButton.getLayoutParams();
				params2.width = (this.screenWidth * 148 / 480);
				params2.height = (this.screenWidth * 55 / 480);
				buttonGroup.firstButton.setLayoutParams(params2);
				ViewGroup.LayoutParams params3 = buttonGroup.secondButton.getLayoutParams();
				params3.width = (this.screenWidth * 148 / 480);
				params3.height = (this.screenWidth * 55 / 480);
				buttonGroup.secondButton.setLayoutParams(params3);
				ViewGroup.LayoutParams params4 = buttonGroup.thirdButton.getLayoutParams();
				params4.width = (this.screenWidth * 148 / 480);
				params4.height = (this.screenWidth * 55 / 480);
				buttonGroup.thirdButton.setLayoutParams(params4);
				convertView.setTag(buttonGroup);
			} else {
				buttonGroup = (ButtonPanel) convertView.getTag();
			}
			// New listeners on each bind, before anything that can throw, capture the current
			// position; otherwise a recycled row would open the old row's league.
			buttonGroup.firstButton.setOnClickListener(new FirstLeagueClickListener(this, position));
			buttonGroup.secondButton.setOnClickListener(new SecondLeagueClickListener(this, position));
			buttonGroup.thirdButton.setOnClickListener(new ThirdLeagueClickListener(this, position));
			buttonGroup.firstButton.setText(matchItem.name1);
			buttonGroup.secondButton.setText(matchItem.name2);
			buttonGroup.thirdButton.setText(matchItem.name3);
			// Second and third text go back to black first, since a recycled row may still carry
			// white text from an earlier item.
			buttonGroup.secondButton.setTextColor(Color.parseColor("#000000"));
			buttonGroup.thirdButton.setTextColor(Color.parseColor("#000000"));
			buttonGroup.firstButton.setBackgroundResource(R.drawable.leaguesbutton1);
			buttonGroup.firstButton.setTextColor(Color.parseColor("#ffffff"));
			// color1 must be a hex colour without the '#'; Color.parseColor throws on anything
			// else, and the catch below takes it.
			buttonGroup.firstButton.setBackgroundColor(Color.parseColor("#" + matchItem.color1));
			// An empty name hides the button; INVISIBLE rather than GONE keeps its slot, so the
			// remaining buttons stay in place.
			if (!matchItem.name2.equals("")) {
				buttonGroup.secondButton.setBackgroundResource(R.drawable.leaguesbutton1);
				buttonGroup.secondButton.setTextColor(Color.parseColor("#ffffff"));
				buttonGroup.secondButton.setBackgroundColor(Color.parseColor("#" + matchItem.color2));
				buttonGroup.secondButton.setVisibility(View.VISIBLE);
			} else {
				buttonGroup.secondButton.setVisibility(View.INVISIBLE);
			}
			// Same rule for the third button, driven by name3 and color3.
			if (!matchItem.name3.equals("")) {
				buttonGroup.thirdButton.setBackgroundResource(R.drawable.leaguesbutton1);
				buttonGroup.thirdButton.setTextColor(Color.parseColor("#ffffff"));
				buttonGroup.thirdButton.setBackgroundColor(Color.parseColor("#" + matchItem.color3));
				buttonGroup.thirdButton.setVisibility(View.VISIBLE);
			} else {
				buttonGroup.thirdButton.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			// A binding error, such as a bad colour or a null name, is shown as a toast and the
			// row is still returned with whatever was bound before it.
			showToast(e.toString());
		}
		convertView.setFocusable(true);
		return convertView;
	}
}
