/*
 * Loads the week match data for WeekActivity off the main thread. A modal progress dialog opens
 * first, the background step stores fetchWeekData's reply in the activity's resultText, and the
 * result step closes the dialog, then either offers a retry or parses the data and shows the list.
 */
package com.cc5.live;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

class WeekTask extends AsyncTask<Integer, String, String> {
    final WeekActivity activity;

    WeekTask(final WeekActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(final Integer... params) {
        return fetchData(params);
    }

    protected String fetchData(final Integer... params) {
        // There is one request kind here, so no action field is read; the status string is the
        // same whatever the reply.
        this.activity.resultText = this.activity.fetchWeekData();
        return "执行完毕";
    }

    @Override
    protected void onPostExecute(final String result) {
        handleResult(result);
    }

    protected void handleResult(final String result) {
        this.activity.progressDialog.dismiss();
        // An empty reply counts as failure; otherwise parseWeekData runs before showWeekList.
        if (this.activity.resultText.equals("")) {
            new AlertDialog.Builder(this.activity).setTitle("提示")
                    .setMessage("抱歉,出错了,无法与服务器取得正常通信。")
                    .setPositiveButton("重试", new WeekTaskRetryListener(this))
                    .setNegativeButton("取消", new WeekTaskCancelListener(this))
                    .show();
        } else {
            this.activity.parseWeekData();
            this.activity.showWeekList();
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        this.activity.progressDialog = ProgressDialog.show(this.activity,
                "请稍候", "正在加载数据...", true);
        super.onPreExecute();
    }
}
