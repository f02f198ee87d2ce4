/*
 * Opens the screen for one More row. The row's position is fixed at construction and looked up in
 * the adapter's item list on each click. The item's type string then picks which activity to start
 * from the adapter's context, and a type matching none of the four starts nothing.
 */
package com.cc5.live;

import android.content.Intent;
import android.view.View;

/**
 * 更多对象点击事件
 */
class MoreItemClickListener implements View.OnClickListener {
	final MoreAdapter adapter;
	private final int position;

	MoreItemClickListener(MoreAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 点击更多对象
		MoreItem item = (MoreItem) adapter.items.get(position);
		Intent intent = new Intent();
		if (item.type.equals("result")) {
			// 赛果
			intent.setClass(adapter.context, ResultActivity.class);
			adapter.context.startActivity(intent);
		} else if (item.type.equals("week")) {
			// 一周赛程
			intent.setClass(adapter.context, WeekActivity.class);
			adapter.context.startActivity(intent);
		} else if (item.type.equals("setting")) {
			// 设置
			intent.setClass(adapter.context, SettingActivity.class);
			adapter.context.startActivity(intent);
		} else if (item.type.equals("about")) {
			// 关于
			intent.setClass(adapter.context, AboutActivity.class);
			adapter.context.startActivity(intent);
		}
	}
}
