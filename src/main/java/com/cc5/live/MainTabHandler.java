/*
 * Shows the main activity's exit popup when a message with what equal to 1 arrives; all other
 * messages are ignored.
 */
package com.cc5.live;

import android.os.Handler;
import android.os.Message;

/**
 * 程序主界面handler
 */
class MainTabHandler extends Handler {
	final MainTabActivity activity;

	MainTabHandler(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// 显示退出对话框
			activity.showExitPopup();
		}
	}
}
