/*
 * Retry button handler: dismisses the error dialog, then calls fetchData on the task's activity.
 */
package com.cc5.live;

import android.content.DialogInterface;

/**
 * "重试"按钮监听类
 */
class RetryListener implements DialogInterface.OnClickListener {

	final LoadOddsTask task;

	RetryListener(LoadOddsTask task) {
		this.task = task;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		// 连接错误，点重试，重新加载
		task.activity.fetchData();
	}
}
