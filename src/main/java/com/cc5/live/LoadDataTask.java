/*
 * Fetches today's data off the UI thread into activity.responseText and sets loaded, so the next
 * message 1 in TickHandler parses and shows it. A progress dialog appears beforehand only while
 * canPullLoad is set. Afterwards any dialog is dismissed, and then an empty response opens a retry
 * or cancel dialog, while any other response sets refreshing.
 */
package com.cc5.live;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

class LoadDataTask extends AsyncTask
{
    final TodayActivity activity;

    LoadDataTask(TodayActivity activity)
    {
        this.activity = activity;
    }

    protected String fetchData(Integer[] params)
    {       
        this.activity.responseText = this.activity.fetchTodayData();
        // TickHandler reads and clears loaded on message 1, then calls parseTodayData and
        // showMatches.
        this.activity.loaded = true;
        return "执行完毕";
    }

    protected void showResult(String result)
    {
    	if(this.activity.progressDialog != null)
    	{
    		this.activity.progressDialog.dismiss();
    	}
        // An empty response counts as a failed fetch: Retry calls refreshMatches at once, and
        // Cancel only sets refreshing.
        if (this.activity.responseText.equals(""))
        {
             (new AlertDialog.Builder(this.activity))
                 .setTitle("提示")
                 .setMessage("抱歉,出错了,无法与服务器取得正常通信。")
                 .setPositiveButton("重试", new RetryClickListener2(this))
                 .setNegativeButton("取消", new CancelClickListener(this))
                 .show();
        }
        else
        {
        	this.activity.refreshing = true;
        }

        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return this.fetchData((Integer[])params);
    }

    @Override
    protected void onPostExecute(Object o)
    {
        this.showResult((String)o);
    }

    @Override
    protected void onPreExecute()
    {
    	if(this.activity.canPullLoad)
    	{
    		this.activity.progressDialog = ProgressDialog.show(activity,"请稍候","正在加载数据...",true);
    	}
        super.onPreExecute();  
    }
}
