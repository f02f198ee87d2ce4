package com.cc5.live;

import android.content.DialogInterface;
import android.view.View;

/**
 * 对话框取消监听类：需要时显示重新加载区域
 */
class ErrorCancelListener implements DialogInterface.OnClickListener {

	final OddsActivity activity;

	ErrorCancelListener(OddsActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		// The reload layout is shown only when the list is hidden, so the two never show together.
		if (activity.listView.getVisibility() != View.VISIBLE) {
			activity.reloadLayout.setVisibility(View.VISIBLE);
		}
		dialog.cancel();
	}
}
