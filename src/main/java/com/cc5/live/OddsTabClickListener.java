package com.cc5.live;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

/**
 * TabButton点击事件相应类
 */
class OddsTabClickListener implements View.OnClickListener {

	/**
	 * Held so the handler can read and change the activity's tab and option state.
	 */
	final OddsActivity activity;

	OddsTabClickListener(OddsActivity activity) {
		this.activity = activity;
	}

	/**
	 * One handler serves the four tabs, the three option buttons and the league button, told apart
	 * by view identity.
	 */
	public void onClick(View v) {
		// 判断按钮点击
		if (v == activity.labelOne) {
			// Clicking the tab already shown does nothing, so no reload is started for an
			// unchanged tab.
			if (activity.filterType != 0) {
				// Exactly one tab carries selectbg1; the other three are reset to selectbg0 so no
				// earlier highlight is left behind.
				activity.labelOne.setBackgroundResource(R.drawable.selectbg1);
				activity.labelTwo.setBackgroundResource(R.drawable.selectbg0);
				activity.titleOne.setBackgroundResource(R.drawable.selectbg0);
				activity.titleTwo.setBackgroundResource(R.drawable.selectbg0);
				// tabIndex is set before refreshTab so the reload reads the new tab.
				activity.filterType = 0;
				// 重新加载Odds数据
				activity.reloadData();
			}
		} else if (v == activity.labelTwo) {
			if (activity.filterType != 1) {
				activity.labelOne.setBackgroundResource(R.drawable.selectbg0);
				activity.labelTwo.setBackgroundResource(R.drawable.selectbg1);
				activity.titleOne.setBackgroundResource(R.drawable.selectbg0);
				activity.titleTwo.setBackgroundResource(R.drawable.selectbg0);
				activity.filterType = 1;
				// 重新加载Odds数据
				activity.reloadData();
			}
		} else if (v == activity.titleOne) {
			if (activity.filterType != 2) {
				activity.labelOne.setBackgroundResource(R.drawable.selectbg0);
				activity.labelTwo.setBackgroundResource(R.drawable.selectbg0);
				activity.titleOne.setBackgroundResource(R.drawable.selectbg1);
				activity.titleTwo.setBackgroundResource(R.drawable.selectbg0);
				activity.filterType = 2;
				// 重新加载Odds数据
				activity.reloadData();
			}
		} else if (v == activity.titleTwo) {
			if (activity.filterType != 3) {
				activity.labelOne.setBackgroundResource(R.drawable.selectbg0);
				activity.labelTwo.setBackgroundResource(R.drawable.selectbg0);
				activity.titleOne.setBackgroundResource(R.drawable.selectbg0);
				activity.titleTwo.setBackgroundResource(R.drawable.selectbg1);
				activity.filterType = 3;
				// 重新加载Odds数据
				activity.reloadData();
			}
		}
		// 选择盘口
		else if (v == activity.layoutOne) {
			// Reselecting the current option is ignored, so refreshOdds runs only on a real
			// change.
			if (activity.category != 0) {
				// The check images are decoded again on every change; only the chosen option shows
				// check001.
				Resources res = activity.getResources();
				Bitmap bitmap0 = BitmapFactory.decodeResource(res, R.drawable.check001);
				activity.faceImage.setImageBitmap(bitmap0);
				bitmap0 = BitmapFactory.decodeResource(res, R.drawable.check000);
				activity.iconTwo.setImageBitmap(bitmap0);
				bitmap0 = BitmapFactory.decodeResource(res, R.drawable.check000);
				activity.iconThree.setImageBitmap(bitmap0);
				// optionIndex is set before refreshOdds so the refresh uses the new choice.
				activity.category = 0;
				// 刷新盘口的数据
				activity.fetchData();
			}
		} else if (v == activity.layoutTwo) {
			if (activity.category != 1) {
				Resources res = activity.getResources();
				Bitmap bitmap1 = BitmapFactory.decodeResource(res, R.drawable.check000);
				activity.faceImage.setImageBitmap(bitmap1);
				bitmap1 = BitmapFactory.decodeResource(res, R.drawable.check001);
				activity.iconTwo.setImageBitmap(bitmap1);
				bitmap1 = BitmapFactory.decodeResource(res, R.drawable.check000);
				activity.iconThree.setImageBitmap(bitmap1);
				activity.category = 1;
				// 刷新盘口的数据
				activity.fetchData();
			}
		} else if (v == activity.layoutThree) {
			if (activity.category != 2) {
				Resources res = activity.getResources();
				Bitmap bitmap2 = BitmapFactory.decodeResource(res, R.drawable.check000);
				activity.faceImage.setImageBitmap(bitmap2);
				bitmap2 = BitmapFactory.decodeResource(res, R.drawable.check000);
				activity.iconTwo.setImageBitmap(bitmap2);
				bitmap2 = BitmapFactory.decodeResource(res, R.drawable.check001);
				activity.iconThree.setImageBitmap(bitmap2);
				activity.category = 2;
				// 刷新盘口的数据
				activity.fetchData();
			}
		}
		// 选择联赛
		else if (v == activity.leagueSelectImage) {
			// 打开LeaguesActivity选择联赛
			Bundle bundle = new Bundle();
			// p_action tells LeaguesActivity which screen asked for the league choice.
			bundle.putString("p_action", "odds");
			Intent intent = new Intent();
			intent.setClass(activity, LeaguesActivity.class);
			intent.putExtras(bundle);
			// Request code 0; the result comes back to the activity's onActivityResult.
			activity.startActivityForResult(intent, 0);
		}
	}
}
