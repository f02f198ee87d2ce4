package com.cc5.live;

import android.content.DialogInterface;
import android.view.View;

/**
 * 对话框取消监听类：需要时显示内容区域
 */
class ErrorCancelListener implements DialogInterface.OnClickListener {

	final OddsActivity activity;

	ErrorCancelListener(OddsActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		// The content area is shown only when the loading area is not visible, so the two never
		// show together.
		if (activity.listView.getVisibility() != View.VISIBLE) {
			activity.reloadLayout.setVisibility(View.VISIBLE);
		}
		dialog.cancel();
	}
}
