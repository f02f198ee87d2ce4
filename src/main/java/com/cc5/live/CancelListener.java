/*
 * Dialog button handler that just cancels the clicked dialog, holding a reference to a
 * LoadOddsTask.
 */
package com.cc5.live;

import android.content.DialogInterface;

/**
 * "取消"按钮监听类
 */
class CancelListener implements DialogInterface.OnClickListener {

	final LoadOddsTask task;

	CancelListener(LoadOddsTask task) {
		this.task = task;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
