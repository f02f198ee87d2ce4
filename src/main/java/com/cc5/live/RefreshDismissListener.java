package com.cc5.live;

import android.content.DialogInterface;

/**
 * 对话框按钮监听类：关闭对话框并重新加载
 */
class RefreshDismissListener implements DialogInterface.OnClickListener {

	/**
	 * Held so the dialog button can start a new load on this activity.
	 */
	final OddsActivity activity;

	RefreshDismissListener(OddsActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The dialog is closed first so it is gone before fetchData shows its progress dialog.
		dialog.dismiss();
		// 加载Odds数据
		activity.fetchData();
	}
}
