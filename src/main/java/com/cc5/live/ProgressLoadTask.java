/*
 * Shows a progress dialog, and in the background only sets loaded, so the next message 1 in
 * TickHandler parses and displays the data the activity already holds. The dialog is dismissed
 * after that.
 */
package com.cc5.live;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class ProgressLoadTask extends AsyncTask
{
    final TodayActivity activity;

    ProgressLoadTask(TodayActivity activity)
    {
        this.activity = activity;
    }

    protected String runBackground(Integer[] params)
    {
        this.activity.loaded = true;
        return "执行完毕";
    }

    protected void dismissProgress(String result)
    {
        // AsyncTask runs onPreExecute before onPostExecute, so progressDialog has been assigned by
        // the time this line runs.
        this.activity.progressDialog.dismiss();
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return this.runBackground((Integer[])params);
    }

    @Override
    protected void onPostExecute(Object o)
    {
        this.dismissProgress((String)o);
    }

    @Override
    protected void onPreExecute()
    {
        this.activity.progressDialog = ProgressDialog.show(activity,"请稍候","正在加载数据...",true);
        super.onPreExecute();  
    }
}
