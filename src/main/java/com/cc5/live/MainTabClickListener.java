/*
 * Dispatches every click on the main screen's bottom bar, odds popup, filter popup and exit dialog
 * by comparing the clicked view against fields of MainTabActivity. Tab clicks switch the TabHost
 * by tag and restyle the whole bar. The live score and odds tabs instead open their own popup when
 * their screen is already showing. Odds options save display settings through ChaohuaApplication
 * and zero TodayActivity's refresh countdown, while filter items flip one flag in the stored
 * four-item list and reload OddsActivity. Exit dialog clicks toggle keepNotifying, dismiss the
 * popup, or finish the activity.
 */
package com.cc5.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TabHost;

/**
 * 底部菜单点击事件
 */
class MainTabClickListener implements View.OnClickListener {
	/**
	 * Every view compared in onClick and every flag changed belongs to this activity; the listener
	 * keeps no state of its own, so one instance can serve all these views.
	 */
	final MainTabActivity activity;

	MainTabClickListener(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Views are matched by reference, so a view that is not one of the fields below falls
		// through every branch and the click does nothing.
		TabHost tabHost = activity.getTabHost();
		// The user tab only opens another screen and does not change the selected tab, so its
		// highlight and the other tabs' styling stay as they were.
		if (v == activity.tabLayout1) {
			// 未登录进入登录页，否则进入用户中心
			Intent intent = new Intent();
			// Login state is read as an empty user name meaning not logged in; equals is called on the
			// user name, so it must never be null here.
			if (activity.loginUserName.equals("")) {
				intent.setClass(activity, LoginActivity.class);
			} else {
				intent.setClass(activity, UsercenterActivity.class);
			}
			activity.startActivity(intent);
		} else if (v == activity.tabLayout2) {
			// 即时比分
			if (activity.getCurrentActivity() instanceof TodayActivity) {
				// 已在当前页时显示赔率选项
				activity.showOddsPopup();
			} else {
				// Switching the tab does not restyle the bar by itself. The lines after it must
				// set all four icons, all five labels and all five backgrounds, because any one
				// left out keeps the look of the previously selected tab.
				tabHost.setCurrentTabByTag("B_TAB");
				activity.liveIcon
						.setImageResource(R.drawable.bottom_menu_live_score1);
				activity.oddsIcon
						.setImageResource(R.drawable.bottom_menu_live_odds);
				activity.databaseIcon
						.setImageResource(R.drawable.bottom_menu_database);
				activity.moreIcon.setImageResource(R.drawable.bottom_menu_more);
				// Every label is set to white except the selected tab's label, which takes the
				// highlight colour; the user label is reset too even though the user tab is never
				// selected.
				activity.userLabel.setTextColor(Color.parseColor("#ffffff"));
				activity.liveLabel.setTextColor(Color.parseColor("#aab950"));
				activity.oddsLabel.setTextColor(Color.parseColor("#ffffff"));
				activity.databaseLabel.setTextColor(Color.parseColor("#ffffff"));
				activity.moreLabel.setTextColor(Color.parseColor("#ffffff"));
				// Resource id 0 clears a background, so only the selected layout is left with the
				// tab background drawable.
				activity.tabLayout1.setBackgroundResource(0);
				activity.tabLayout2.setBackgroundResource(R.drawable.tabbg);
				activity.tabLayout3.setBackgroundResource(0);
				activity.tabLayout4.setBackgroundResource(0);
				activity.tabLayout5.setBackgroundResource(0);
			}
		} else if (v == activity.tabLayout3) {
			// 赔率
			if (activity.getCurrentActivity() instanceof OddsActivity) {
				// 已在当前页时显示过滤选项
				activity.showFilterPopup();
			} else {
				// Mirrors the live score branch with the odds icon, label and layout as the
				// selected ones.
				tabHost.setCurrentTabByTag("C_TAB");
				activity.liveIcon
						.setImageResource(R.drawable.bottom_menu_live_score);
				activity.oddsIcon
						.setImageResource(R.drawable.bottom_menu_live_odds1);
				activity.databaseIcon
						.setImageResource(R.drawable.bottom_menu_database);
				activity.moreIcon.setImageResource(R.drawable.bottom_menu_more);
				activity.userLabel.setTextColor(Color.parseColor("#ffffff"));
				activity.liveLabel.setTextColor(Color.parseColor("#ffffff"));
				activity.oddsLabel.setTextColor(Color.parseColor("#aab950"));
				activity.databaseLabel.setTextColor(Color.parseColor("#ffffff"));
				activity.moreLabel.setTextColor(Color.parseColor("#ffffff"));
				activity.tabLayout1.setBackgroundResource(0);
				activity.tabLayout2.setBackgroundResource(0);
				activity.tabLayout3.setBackgroundResource(R.drawable.tabbg);
				activity.tabLayout4.setBackgroundResource(0);
				activity.tabLayout5.setBackgroundResource(0);
			}
		} else if (v == activity.tabLayout4) {
			// 数据库
			tabHost.setCurrentTabByTag("D_TAB");
			// The database and more tabs have no popup, so a repeated click just selects the same
			// tab again and reapplies identical styling.
			activity.liveIcon
					.setImageResource(R.drawable.bottom_menu_live_score);
			activity.oddsIcon
					.setImageResource(R.drawable.bottom_menu_live_odds);
			activity.databaseIcon
					.setImageResource(R.drawable.bottom_menu_database1);
			activity.moreIcon.setImageResource(R.drawable.bottom_menu_more);
			activity.userLabel.setTextColor(Color.parseColor("#ffffff"));
			activity.liveLabel.setTextColor(Color.parseColor("#ffffff"));
			activity.oddsLabel.setTextColor(Color.parseColor("#ffffff"));
			activity.databaseLabel.setTextColor(Color.parseColor("#aab950"));
			activity.moreLabel.setTextColor(Color.parseColor("#ffffff"));
			activity.tabLayout1.setBackgroundResource(0);
			activity.tabLayout2.setBackgroundResource(0);
			activity.tabLayout3.setBackgroundResource(0);
			activity.tabLayout4.setBackgroundResource(R.drawable.tabbg);
			activity.tabLayout5.setBackgroundResource(0);
		} else if (v == activity.tabLayout5) {
			// 更多
			tabHost.setCurrentTabByTag("E_TAB");
			activity.liveIcon
					.setImageResource(R.drawable.bottom_menu_live_score);
			activity.oddsIcon
					.setImageResource(R.drawable.bottom_menu_live_odds);
			activity.databaseIcon
					.setImageResource(R.drawable.bottom_menu_database);
			activity.moreIcon.setImageResource(R.drawable.bottom_menu_more1);
			activity.userLabel.setTextColor(Color.parseColor("#ffffff"));
			activity.liveLabel.setTextColor(Color.parseColor("#ffffff"));
			activity.oddsLabel.setTextColor(Color.parseColor("#ffffff"));
			activity.databaseLabel.setTextColor(Color.parseColor("#ffffff"));
			activity.moreLabel.setTextColor(Color.parseColor("#aab950"));
			activity.tabLayout1.setBackgroundResource(0);
			activity.tabLayout2.setBackgroundResource(0);
			activity.tabLayout3.setBackgroundResource(0);
			activity.tabLayout4.setBackgroundResource(0);
			activity.tabLayout5.setBackgroundResource(R.drawable.tabbg);
		} else if (v == activity.oddsOptionLayout1) {
			// 赔率选项 类型0
			activity.oddsOptionIcon1.setImageResource(R.drawable.radio11);
			// The four option icons behave as one radio group: the clicked option gets radio11 and
			// the other three get radio10. The other option branches repeat this with their own
			// index.
			activity.oddsOptionIcon2.setImageResource(R.drawable.radio10);
			activity.oddsOptionIcon3.setImageResource(R.drawable.radio10);
			activity.oddsOptionIcon4.setImageResource(R.drawable.radio10);
			// 保存设置
			ChaohuaApplication application = (ChaohuaApplication) activity
					.getApplicationContext();
			// Both keys are written, so picking a type also turns odds display back on after the
			// hide option has set oddsshow to "0".
			application.saveSetting("oddsshow", "1");
			application.saveSetting("oddstype", "0");
			// 刷新倒计时清零
			Activity currentActivity = activity.getCurrentActivity();
			// Only a showing TodayActivity is reset; when another tab is in front, nothing is
			// refreshed here.
			if (currentActivity instanceof TodayActivity) {
				TodayActivity todayActivity = (TodayActivity) currentActivity;
				// Zeroing the countdown makes TodayActivity refetch on its next tick with the new odds setting.
				todayActivity.refreshCountdown = 0;
			}
		} else if (v == activity.oddsOptionLayout2) {
			// 赔率选项 类型1
			activity.oddsOptionIcon1.setImageResource(R.drawable.radio10);
			activity.oddsOptionIcon2.setImageResource(R.drawable.radio11);
			activity.oddsOptionIcon3.setImageResource(R.drawable.radio10);
			activity.oddsOptionIcon4.setImageResource(R.drawable.radio10);
			// 保存设置
			ChaohuaApplication application = (ChaohuaApplication) activity
					.getApplicationContext();
			application.saveSetting("oddsshow", "1");
			application.saveSetting("oddstype", "1");
			// 刷新倒计时清零
			Activity currentActivity = activity.getCurrentActivity();
			if (currentActivity instanceof TodayActivity) {
				TodayActivity todayActivity = (TodayActivity) currentActivity;
				todayActivity.refreshCountdown = 0;
			}
		} else if (v == activity.oddsOptionLayout3) {
			// 赔率选项 类型2
			activity.oddsOptionIcon1.setImageResource(R.drawable.radio10);
			activity.oddsOptionIcon2.setImageResource(R.drawable.radio10);
			activity.oddsOptionIcon3.setImageResource(R.drawable.radio11);
			activity.oddsOptionIcon4.setImageResource(R.drawable.radio10);
			// 保存设置
			ChaohuaApplication application = (ChaohuaApplication) activity
					.getApplicationContext();
			application.saveSetting("oddsshow", "1");
			application.saveSetting("oddstype", "2");
			// 刷新倒计时清零
			Activity currentActivity = activity.getCurrentActivity();
			if (currentActivity instanceof TodayActivity) {
				TodayActivity todayActivity = (TodayActivity) currentActivity;
				todayActivity.refreshCountdown = 0;
			}
		} else if (v == activity.oddsOptionLayout4) {
			// 赔率选项 隐藏赔率
			activity.oddsOptionIcon1.setImageResource(R.drawable.radio10);
			activity.oddsOptionIcon2.setImageResource(R.drawable.radio10);
			activity.oddsOptionIcon3.setImageResource(R.drawable.radio10);
			activity.oddsOptionIcon4.setImageResource(R.drawable.radio11);
			// 保存设置
			ChaohuaApplication application = (ChaohuaApplication) activity
					.getApplicationContext();
			// Hiding writes only oddsshow, leaving whatever oddstype was stored last unchanged.
			application.saveSetting("oddsshow", "0");
			// 刷新倒计时清零
			Activity currentActivity = activity.getCurrentActivity();
			if (currentActivity instanceof TodayActivity) {
				TodayActivity todayActivity = (TodayActivity) currentActivity;
				todayActivity.refreshCountdown = 0;
			}
		} else if (v == activity.filterLayout1) {
			// 过滤选项 第1项
			ChaohuaApplication application = (ChaohuaApplication) activity
					.getApplicationContext();
			// The four filter flags are kept as a comma list such as "1,1,0,1" in the application's
			// company filter; each item toggles exactly one position.
			String flags = application.getCompanyFilter();
			// A stored value with no comma, or one that does not split into exactly four parts, is
			// replaced by all ones, so every item starts enabled. For example "1,0" or "1,1,1,"
			// (split drops the trailing empty part, leaving three) both become "1,1,1,1" before
			// the toggle.
			if (flags.indexOf(",") == -1) {
				flags = "1,1,1,1";
			} else {
				if (flags.split(",").length != 4) {
					flags = "1,1,1,1";
				}
			}
			// Each entry is appended with a leading comma and the first character is cut off when
			// saving. Trace for "1,1,0,1": index 0 turns "1" into ",0", then ",1", ",0", ",1" are
			// appended, giving ",0,1,0,1" and a saved value of "0,1,0,1".
			String newFlags = "";
			for (int i = 0; i < 4; i++) {
				if (i == 0) {
					// Only an exact "0" is switched on (check icon oddscheck1, value "1"); any
					// other text, not just "1", is switched off and stored as "0".
					if (flags.split(",")[i].equals("0")) {
						activity.filterCheck1
								.setImageResource(R.drawable.oddscheck1);
						newFlags += ",1";
					} else {
						activity.filterCheck1
								.setImageResource(R.drawable.oddscheck0);
						newFlags += ",0";
					}
				} else {
					newFlags += "," + flags.split(",")[i];
				}
			}
			application.setCompanyFilter(newFlags.substring(1, newFlags.length()));

			Activity currentActivity = activity.getCurrentActivity();
			// Only a showing OddsActivity reloads; otherwise the new filter is saved without any
			// refresh here.
			if (currentActivity instanceof OddsActivity) {
				OddsActivity oddsActivity = (OddsActivity) currentActivity;
				oddsActivity.reloadData();
			}
		} else if (v == activity.filterLayout2) {
			// 过滤选项 第2项
			ChaohuaApplication application = (ChaohuaApplication) activity
					.getApplicationContext();
			String flags = application.getCompanyFilter();
			if (flags.indexOf(",") == -1) {
				flags = "1,1,1,1";
			} else {
				if (flags.split(",").length != 4) {
					flags = "1,1,1,1";
				}
			}
			String newFlags = "";
			for (int i = 0; i < 4; i++) {
				// Same toggle as the first item, but at index 1 with filterCheck2; items three and
				// four use indexes 2 and 3 with their own check icons.
				if (i == 1) {
					if (flags.split(",")[i].equals("0")) {
						activity.filterCheck2
								.setImageResource(R.drawable.oddscheck1);
						newFlags += ",1";
					} else {
						activity.filterCheck2
								.setImageResource(R.drawable.oddscheck0);
						newFlags += ",0";
					}
				} else {
					newFlags += "," + flags.split(",")[i];
				}
			}
			application.setCompanyFilter(newFlags.substring(1, newFlags.length()));

			Activity currentActivity = activity.getCurrentActivity();
			if (currentActivity instanceof OddsActivity) {
				OddsActivity oddsActivity = (OddsActivity) currentActivity;
				oddsActivity.reloadData();
			}
		} else if (v == activity.filterLayout3) {
			// 过滤选项 第3项
			ChaohuaApplication application = (ChaohuaApplication) activity
					.getApplicationContext();
			String flags = application.getCompanyFilter();
			if (flags.indexOf(",") == -1) {
				flags = "1,1,1,1";
			} else {
				if (flags.split(",").length != 4) {
					flags = "1,1,1,1";
				}
			}
			String newFlags = "";
			for (int i = 0; i < 4; i++) {
				if (i == 2) {
					if (flags.split(",")[i].equals("0")) {
						activity.filterCheck3
								.setImageResource(R.drawable.oddscheck1);
						newFlags += ",1";
					} else {
						activity.filterCheck3
								.setImageResource(R.drawable.oddscheck0);
						newFlags += ",0";
					}
				} else {
					newFlags += "," + flags.split(",")[i];
				}
			}
			application.setCompanyFilter(newFlags.substring(1, newFlags.length()));

			Activity currentActivity = activity.getCurrentActivity();
			if (currentActivity instanceof OddsActivity) {
				OddsActivity oddsActivity = (OddsActivity) currentActivity;
				oddsActivity.reloadData();
			}
		} else if (v == activity.filterLayout4) {
			// 过滤选项 第4项
			ChaohuaApplication application = (ChaohuaApplication) activity
					.getApplicationContext();
			String flags = application.getCompanyFilter();
			if (flags.indexOf(",") == -1) {
				flags = "1,1,1,1";
			} else {
				if (flags.split(",").length != 4) {
					flags = "1,1,1,1";
				}
			}
			String newFlags = "";
			for (int i = 0; i < 4; i++) {
				if (i == 3) {
					if (flags.split(",")[i].equals("0")) {
						activity.filterCheck4
								.setImageResource(R.drawable.oddscheck1);
						newFlags += ",1";
					} else {
						activity.filterCheck4
								.setImageResource(R.drawable.oddscheck0);
						newFlags += ",0";
					}
				} else {
					newFlags += "," + flags.split(",")[i];
				}
			}
			application.setCompanyFilter(newFlags.substring(1, newFlags.length()));

			Activity currentActivity = activity.getCurrentActivity();
			if (currentActivity instanceof OddsActivity) {
				OddsActivity oddsActivity = (OddsActivity) currentActivity;
				oddsActivity.reloadData();
			}
		} else if (v == activity.exitLayout) {
			// 退出对话框 复选框
			if (activity.keepNotifying) {
				// The image and the flag flip together, so the checkbox picture always matches
				// keepNotifying.
				activity.exitImage.setImageResource(R.drawable.closecheck0);
				activity.keepNotifying = false;
			} else {
				activity.exitImage.setImageResource(R.drawable.closecheck1);
				activity.keepNotifying = true;
			}
		} else if (v == activity.cancelButton) {
			// 退出对话框 取消
			activity.exitPopup.dismiss();
		} else if (v == activity.exitButton) {
			// 退出对话框 确认，未勾选时结束进程
			activity.finish();
			// finish only closes this activity, while System.exit(0) ends the whole process at
			// once, so the exit is skipped when keepNotifying is true and the process is left
			// running.
			if (!activity.keepNotifying) {
				System.exit(0);
			}
		}
	}
}
