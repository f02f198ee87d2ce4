/*
 * Handles clicks on a match screen. Back closes the screen, and chat and vote open their screens
 * carrying the match id and both team names. Four section labels act as one tab strip: the clicked
 * label gets selectbg1, the other three get selectbg0, and that section's page is loaded into the
 * shared WebView.
 */
package com.cc5.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 赛事点击事件
 */
class MatchClickListener implements View.OnClickListener {
	final MatchActivity activity;

	MatchClickListener(MatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.backButton) {
			// 返回
			activity.finish();
		} else if (v == activity.chatButton) {
			// 聊天
			Bundle b = new Bundle();
			// Chat and vote receive identical extras under the same three keys, matchid, team1 and
			// team2, so a key renamed here must be renamed in both branches.
			b.putString("matchid", activity.matchId);
			b.putString("team1", activity.team1Name);
			b.putString("team2", activity.team2Name);

			Intent i = new Intent();
			i.setClass(activity, ChatActivity.class);
			i.putExtras(b);
			activity.startActivity(i);
		} else if (v == activity.voteButton) {
			// 投票
			Bundle b = new Bundle();
			b.putString("matchid", activity.matchId);
			b.putString("team1", activity.team1Name);
			b.putString("team2", activity.team2Name);

			Intent i = new Intent();
			i.setClass(activity, VoteActivity.class);
			i.putExtras(b);
			activity.startActivity(i);
		} else if (v == activity.teamLabel) {
			activity.teamLabel.setBackgroundResource(R.drawable.selectbg1);
			activity.analysisLabel.setBackgroundResource(R.drawable.selectbg0);
			activity.oddsLabel.setBackgroundResource(R.drawable.selectbg0);
			activity.commentLabel.setBackgroundResource(R.drawable.selectbg0);
			// The team page path is built from getIdSuffix of the match id plus the id itself. The
			// comment page uses the same path and differs only by its c=1 query.
			String idSuffix = activity.getIdSuffix(activity.matchId);
			String url = "http://www.scoresite.example/goal2014/" + idSuffix + "/app"
					+ activity.matchId + ".htm";
			activity.webView.loadUrl(url);
		} else if (v == activity.analysisLabel) {
			activity.teamLabel.setBackgroundResource(R.drawable.selectbg0);
			activity.analysisLabel.setBackgroundResource(R.drawable.selectbg1);
			activity.oddsLabel.setBackgroundResource(R.drawable.selectbg0);
			activity.commentLabel.setBackgroundResource(R.drawable.selectbg0);
			// The analysis and odds pages pass the match id as an id query parameter on a fixed
			// page, instead of building it into the path.
			activity.webView.loadUrl("http://3.scoresite.example/url/a.aspx?id="
					+ activity.matchId);
		} else if (v == activity.oddsLabel) {
			activity.teamLabel.setBackgroundResource(R.drawable.selectbg0);
			activity.analysisLabel.setBackgroundResource(R.drawable.selectbg0);
			activity.oddsLabel.setBackgroundResource(R.drawable.selectbg1);
			activity.commentLabel.setBackgroundResource(R.drawable.selectbg0);
			activity.webView.loadUrl("http://3.scoresite.example/url/o.aspx?id="
					+ activity.matchId);
		} else if (v == activity.commentLabel) {
			activity.teamLabel.setBackgroundResource(R.drawable.selectbg0);
			activity.analysisLabel.setBackgroundResource(R.drawable.selectbg0);
			activity.oddsLabel.setBackgroundResource(R.drawable.selectbg0);
			activity.commentLabel.setBackgroundResource(R.drawable.selectbg1);
			String idSuffix = activity.getIdSuffix(activity.matchId);
			String url = "http://www.scoresite.example/goal2014/" + idSuffix + "/app"
					+ activity.matchId + ".htm?c=1";
			activity.webView.loadUrl(url);
		}
	}
}
