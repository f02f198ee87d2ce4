/*
 * Loads data for DatabaseActivity on a background thread, then shows it or a failure dialog.
 * onPreExecute opens a progress dialog stored on the activity, doInBackground forwards to doLoad,
 * and onPostExecute forwards to showResult on the UI thread, which dismisses that same dialog.
 */
package com.cc5.live;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

class FetchTask extends AsyncTask
{
  final DatabaseActivity activity;

  FetchTask(DatabaseActivity activity)
  {
    this.activity = activity;
  }

  protected String doLoad(Integer[] params)
  {
    // fetchDatabaseData runs off the UI thread, and its result is kept in activity.html.
    activity.html = activity.fetchDatabaseData();
    return "执行完毕";
  }

  protected void showResult(String result)
  {
	  activity.progressDialog.dismiss();
      // Empty html offers retry or cancel; otherwise the result is parsed and then the list
      // refreshed.
      if (activity.html.equals(""))
	  {
	      new AlertDialog.Builder(activity).setTitle("提示").setMessage("抱歉,出错了,无法与服务器取得正常通信。").setPositiveButton("重试", new RetryListener3(this)).setNegativeButton("取消", new CancelListener3(this)).show();
      }
      else
      {
	  activity.parseLeagues();
    	  activity.updateList();
      }
    super.onPostExecute(result);
  }

  protected Object doInBackground(Object[] params)
  {
    return doLoad((Integer[])params);
  }

  protected void onPostExecute(Object result)
  {
    showResult((String)result);
  }

  protected void onPreExecute()
  {
    activity.progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载数据...", true);
    super.onPreExecute();
  }
}
