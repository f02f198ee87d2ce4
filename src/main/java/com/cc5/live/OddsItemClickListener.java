/*
 * Opens the match detail screen when a list row is tapped. Each listener holds the adapter and one
 * fixed row position. On click it reads that position's OddsMatch from the adapter's list, copies
 * its fields as strings into a Bundle under lowercase keys, and starts MatchActivity from the
 * adapter's context with those extras.
 */
package com.cc5.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Odds项点击事件监听类
 */
class OddsItemClickListener implements View.OnClickListener {
	final OddsListAdapter adapter;
	// 项的位置
	private final int position;

	OddsItemClickListener(OddsListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * The position was fixed when the row was last bound, so ArrayList.get throws
	 * IndexOutOfBoundsException if the adapter's list has since shrunk below it.
	 */
	public void onClick(View v) {
		// 获取选中项的数据
		OddsMatch m = adapter.matches.get(position);
		// 传递比赛数据
		Bundle bundle = new Bundle();
		bundle.putString("matchid", m.matchId);
		bundle.putString("status", m.status);
		bundle.putString("league", m.league);
		bundle.putString("leaguecolor", m.leagueColor);
		bundle.putString("matchtime", m.matchTime);
		bundle.putString("team1", m.team1);
		bundle.putString("team2", m.team2);
		bundle.putString("score1", m.score1);
		bundle.putString("score2", m.score2);
		bundle.putString("half1", m.half1);
		bundle.putString("half2", m.half2);
		bundle.putString("card1", m.card1);
		bundle.putString("card2", m.card2);
		bundle.putString("yellow1", m.yellow1);
		bundle.putString("yellow2", m.yellow2);
		bundle.putString("team1id", m.team1Id);
		bundle.putString("team2id", m.team2Id);
		Intent intent = new Intent();
		intent.setClass(adapter.context, MatchActivity.class);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}

}
