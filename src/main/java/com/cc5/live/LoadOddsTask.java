package com.cc5.live;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * 多线程执行加载Odds数据任务类
 */
class LoadOddsTask extends AsyncTask<Object, Object, Object> {

	final OddsActivity activity;

	LoadOddsTask(OddsActivity activity) {
		this.activity = activity;
	}

	// 方法1 执行委托的异步任务
	protected String loadData(Integer... params) {
		// Runs on the background thread; rawResponse is read later on the UI thread in showResult.
		activity.rawResponse = activity.fetchOddsData();
		return "执行完毕";
	}

	// 方法2.返回执行结果
	protected void showResult(String result) {
		// 取消进度条提示框
		activity.progressDialog.dismiss();
		// An empty rawResponse is treated as a failed load and offers retry or cancel instead of the
		// list.
		if (activity.rawResponse.equals("")) {
			new AlertDialog.Builder(activity).setTitle("提示")
					.setMessage("抱歉,出错了,无法与服务器取得正常通信。")
					.setPositiveButton("重试", new RetryListener(this))
					.setNegativeButton("取消", new CancelListener(this)).show();
		} else {
			// 显示列表
			activity.parseOdds();
			// 显示内容部分
			activity.updateList();
		}
		super.onPostExecute(result);
	}

	// 方法3 显示加载进度框
	protected void onPreExecute() {
		// Created on the UI thread before the background work starts; showResult dismisses it.
		activity.progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载数据...",
				true);
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The result string is passed on unchanged to onPostExecute.
		return loadData((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Runs on the UI thread after doInBackground has returned.
		showResult((String) result);
	}

}
