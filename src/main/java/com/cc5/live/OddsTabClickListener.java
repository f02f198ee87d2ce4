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
		if (v == activity.tab0Button) {
			// Clicking the tab already shown does nothing, so no reload is started for an
			// unchanged tab.
			if (activity.tabIndex != 0) {
				// Exactly one tab carries selectbg1; the other three are reset to selectbg0 so no
				// earlier highlight is left behind.
				activity.tab0Button.setBackgroundResource(R.drawable.selectbg1);
				activity.tab1Button.setBackgroundResource(R.drawable.selectbg0);
				activity.tab2Button.setBackgroundResource(R.drawable.selectbg0);
				activity.tab3Button.setBackgroundResource(R.drawable.selectbg0);
				// tabIndex is set before refreshTab so the reload reads the new tab.
				activity.tabIndex = 0;
				// 重新加载Odds数据
				activity.refreshTab();
			}
		} else if (v == activity.tab1Button) {
			if (activity.tabIndex != 1) {
				activity.tab0Button.setBackgroundResource(R.drawable.selectbg0);
				activity.tab1Button.setBackgroundResource(R.drawable.selectbg1);
				activity.tab2Button.setBackgroundResource(R.drawable.selectbg0);
				activity.tab3Button.setBackgroundResource(R.drawable.selectbg0);
				activity.tabIndex = 1;
				// 重新加载Odds数据
				activity.refreshTab();
			}
		} else if (v == activity.tab2Button) {
			if (activity.tabIndex != 2) {
				activity.tab0Button.setBackgroundResource(R.drawable.selectbg0);
				activity.tab1Button.setBackgroundResource(R.drawable.selectbg0);
				activity.tab2Button.setBackgroundResource(R.drawable.selectbg1);
				activity.tab3Button.setBackgroundResource(R.drawable.selectbg0);
				activity.tabIndex = 2;
				// 重新加载Odds数据
				activity.refreshTab();
			}
		} else if (v == activity.tab3Button) {
			if (activity.tabIndex != 3) {
				activity.tab0Button.setBackgroundResource(R.drawable.selectbg0);
				activity.tab1Button.setBackgroundResource(R.drawable.selectbg0);
				activity.tab2Button.setBackgroundResource(R.drawable.selectbg0);
				activity.tab3Button.setBackgroundResource(R.drawable.selectbg1);
				activity.tabIndex = 3;
				// 重新加载Odds数据
				activity.refreshTab();
			}
		}
		// 选择盘口
		else if (v == activity.option0Button) {
			// Reselecting the current option is ignored, so refreshOdds runs only on a real
			// change.
			if (activity.optionIndex != 0) {
				// The check images are decoded again on every change; only the chosen option shows
				// check001.
				Resources res = activity.getResources();
				Bitmap bitmap0 = BitmapFactory.decodeResource(res, R.drawable.check001);
				activity.check0Image.setImageBitmap(bitmap0);
				bitmap0 = BitmapFactory.decodeResource(res, R.drawable.check000);
				activity.check1Image.setImageBitmap(bitmap0);
				bitmap0 = BitmapFactory.decodeResource(res, R.drawable.check000);
				activity.check2Image.setImageBitmap(bitmap0);
				// optionIndex is set before refreshOdds so the refresh uses the new choice.
				activity.optionIndex = 0;
				// 刷新盘口的数据
				activity.refreshOdds();
			}
		} else if (v == activity.option1Button) {
			if (activity.optionIndex != 1) {
				Resources res = activity.getResources();
				Bitmap bitmap1 = BitmapFactory.decodeResource(res, R.drawable.check000);
				activity.check0Image.setImageBitmap(bitmap1);
				bitmap1 = BitmapFactory.decodeResource(res, R.drawable.check001);
				activity.check1Image.setImageBitmap(bitmap1);
				bitmap1 = BitmapFactory.decodeResource(res, R.drawable.check000);
				activity.check2Image.setImageBitmap(bitmap1);
				activity.optionIndex = 1;
				// 刷新盘口的数据
				activity.refreshOdds();
			}
		} else if (v == activity.option2Button) {
			if (activity.optionIndex != 2) {
				Resources res = activity.getResources();
				Bitmap bitmap2 = BitmapFactory.decodeResource(res, R.drawable.check000);
				activity.check0Image.setImageBitmap(bitmap2);
				bitmap2 = BitmapFactory.decodeResource(res, R.drawable.check000);
				activity.check1Image.setImageBitmap(bitmap2);
				bitmap2 = BitmapFactory.decodeResource(res, R.drawable.check001);
				activity.check2Image.setImageBitmap(bitmap2);
				activity.optionIndex = 2;
				// 刷新盘口的数据
				activity.refreshOdds();
			}
		}
		// 选择联赛
		else if (v == activity.leagueButton) {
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
