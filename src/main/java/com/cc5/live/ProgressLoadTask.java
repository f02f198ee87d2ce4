package com.cc5.live;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class ProgressLoadTask extends AsyncTask
{
    final TodayActivity activity;

    ProgressLoadTask(TodayActivity param)
    {
        this.activity = param;
    }

    /**
     * Fetches nothing; setting loaded makes the next tick reparse and redraw the data already
     * held.
     */
    protected String runBackground(Integer[] param)
    {
        this.activity.loaded = true;
        return "执行完毕";
    }

    protected void dismissProgress(String param)
    {
        // No null check: onPreExecute always creates this dialog before this point.
        this.activity.progressDialog.dismiss();
        super.onPostExecute(param);
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfParams)
    {
        return this.runBackground((Integer[])paramArrayOfParams);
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
