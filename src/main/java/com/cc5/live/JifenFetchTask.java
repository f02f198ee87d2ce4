/*
 * Loads standings for JifenActivity off the UI thread. onPreExecute shows a modal progress dialog,
 * and doInBackground stores the fetched text in activity.data. onPostExecute dismisses that
 * dialog. It then parses the data and refreshes the list, or, when the data is empty, opens an
 * alert with retry and cancel buttons.
 */
package com.cc5.live;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

class JifenFetchTask extends AsyncTask<Integer, Integer, String>
{
	final JifenActivity activity;
	
	JifenFetchTask(JifenActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Integer... params)
	{
		activity.data = activity.fetchStandingsData();	
		return "执行完毕";
	}
	
	@Override
	protected void onPreExecute()
	{
		activity.progressDialog = ProgressDialog.show(activity,
				"请稍候", "正在加载数据...", true);
		
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		activity.progressDialog.dismiss();
		
		// An empty response counts as a failed request, so the parse step is skipped entirely.
		if (activity.data.equals(""))
		{
			new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setMessage("抱歉,出错了,无法与服务器取得正常通信。")
				.setPositiveButton("重试", new JifenRetryClickListener(this))
				.setNegativeButton("取消", new JifenCancelClickListener(this))
				.show();		
		}	
		else
		{
			activity.parseStandings();
			activity.updateList();
		}
			
		super.onPostExecute(result);
	}
}
