/*
 * A single click handler is shared by the activity's four filter tabs, three odds-type rows and
 * league selector, and it picks a branch by comparing the clicked view with the activity's fields.
 * A filter tab gets the selectbg1 background, the other three are reset to selectbg0, and
 * filterType is stored before reloadData is called. An odds-type row swaps check images and stores
 * oddsType before fetchData is called. Each of these branches does nothing when its value is
 * already current. The league selector opens LeaguesActivity for a result.
 */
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

	final OddsActivity activity;

	OddsTabClickListener(OddsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Views are compared by identity with the activity's fields; a view matching none of them
	 * passes every branch and nothing happens.
	 */
	public void onClick(View v) {
		// 判断按钮点击
		if (v == activity.allTab) {
			// Tab values: allTab 0, inPlayTab 1, notStartedTab 2, finishedTab 3. The guard skips a
			// reload when the tapped tab is already selected.
			if (activity.filterType != 0) {
				activity.allTab.setBackgroundResource(R.drawable.selectbg1);
				activity.inPlayTab.setBackgroundResource(R.drawable.selectbg0);
				activity.notStartedTab.setBackgroundResource(R.drawable.selectbg0);
				activity.finishedTab.setBackgroundResource(R.drawable.selectbg0);
				// filterType is set before reloadData so the reload reads the new tab.
				activity.filterType = 0;
				// 重新加载Odds数据
				activity.reloadData();
			}
		} else if (v == activity.inPlayTab) {
			if (activity.filterType != 1) {
				activity.allTab.setBackgroundResource(R.drawable.selectbg0);
				activity.inPlayTab.setBackgroundResource(R.drawable.selectbg1);
				activity.notStartedTab.setBackgroundResource(R.drawable.selectbg0);
				activity.finishedTab.setBackgroundResource(R.drawable.selectbg0);
				activity.filterType = 1;
				// 重新加载Odds数据
				activity.reloadData();
			}
		} else if (v == activity.notStartedTab) {
			if (activity.filterType != 2) {
				activity.allTab.setBackgroundResource(R.drawable.selectbg0);
				activity.inPlayTab.setBackgroundResource(R.drawable.selectbg0);
				activity.notStartedTab.setBackgroundResource(R.drawable.selectbg1);
				activity.finishedTab.setBackgroundResource(R.drawable.selectbg0);
				activity.filterType = 2;
				// 重新加载Odds数据
				activity.reloadData();
			}
		} else if (v == activity.finishedTab) {
			if (activity.filterType != 3) {
				activity.allTab.setBackgroundResource(R.drawable.selectbg0);
				activity.inPlayTab.setBackgroundResource(R.drawable.selectbg0);
				activity.notStartedTab.setBackgroundResource(R.drawable.selectbg0);
				activity.finishedTab.setBackgroundResource(R.drawable.selectbg1);
				activity.filterType = 3;
				// 重新加载Odds数据
				activity.reloadData();
			}
		}
		// 选择盘口
		else if (v == activity.oddsTypeLayout1) {
			// Reselecting the current option is ignored, so fetchData runs only on a real
			// change.
			if (activity.oddsType != 0) {
				// Each branch decodes bitmaps from resources: check001 marks the chosen row and
				// check000 the other two.
				Resources res = activity.getResources();
				Bitmap bitmap0 = BitmapFactory.decodeResource(res, R.drawable.check001);
				activity.oddsTypeCheck1.setImageBitmap(bitmap0);
				bitmap0 = BitmapFactory.decodeResource(res, R.drawable.check000);
				activity.oddsTypeCheck2.setImageBitmap(bitmap0);
				bitmap0 = BitmapFactory.decodeResource(res, R.drawable.check000);
				activity.oddsTypeCheck3.setImageBitmap(bitmap0);
				// oddsType is set before fetchData so the refresh uses the new choice.
				activity.oddsType = 0;
				// 刷新盘口的数据
				activity.fetchData();
			}
		} else if (v == activity.oddsTypeLayout2) {
			// oddsTypeLayout2 maps to oddsType 1, so the stored value is one less than the layout
			// and check number.
			if (activity.oddsType != 1) {
				Resources res = activity.getResources();
				Bitmap bitmap1 = BitmapFactory.decodeResource(res, R.drawable.check000);
				activity.oddsTypeCheck1.setImageBitmap(bitmap1);
				bitmap1 = BitmapFactory.decodeResource(res, R.drawable.check001);
				activity.oddsTypeCheck2.setImageBitmap(bitmap1);
				bitmap1 = BitmapFactory.decodeResource(res, R.drawable.check000);
				activity.oddsTypeCheck3.setImageBitmap(bitmap1);
				activity.oddsType = 1;
				// 刷新盘口的数据
				activity.fetchData();
			}
		} else if (v == activity.oddsTypeLayout3) {
			if (activity.oddsType != 2) {
				Resources res = activity.getResources();
				Bitmap bitmap2 = BitmapFactory.decodeResource(res, R.drawable.check000);
				activity.oddsTypeCheck1.setImageBitmap(bitmap2);
				bitmap2 = BitmapFactory.decodeResource(res, R.drawable.check000);
				activity.oddsTypeCheck2.setImageBitmap(bitmap2);
				bitmap2 = BitmapFactory.decodeResource(res, R.drawable.check001);
				activity.oddsTypeCheck3.setImageBitmap(bitmap2);
				activity.oddsType = 2;
				// 刷新盘口的数据
				activity.fetchData();
			}
		}
		// 选择联赛
		else if (v == activity.leagueSelectImage) {
			// 打开LeaguesActivity选择联赛
			Bundle bundle = new Bundle();
			// p_action is set to "odds" for LeaguesActivity to read. The result returns through
			// the activity's onActivityResult with request code 0, not through this listener.
			bundle.putString("p_action", "odds");
			Intent intent = new Intent();
			intent.setClass(activity, LeaguesActivity.class);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 0);
		}
	}
}
