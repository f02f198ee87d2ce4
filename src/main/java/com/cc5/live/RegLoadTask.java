/*
 * onPreExecute shows a modal, indeterminate progress dialog and keeps it on the activity;
 * onPostExecute, on the UI thread, dismisses it through that field and then either shows a
 * retry/cancel alert, whose retry calls startRegistration again, or calls onRegResult.
 */
package com.cc5.live;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Runs postRegistration off the UI thread and stores the result in resultMessage. An empty string
 * there signals a failed request.
 */
class RegLoadTask extends AsyncTask<Integer, Integer, String> {
    final RegActivity activity;
    RegLoadTask(RegActivity activity) { super(); this.activity = activity; }
    protected String loadData(Integer params[]) {
        activity.resultMessage = activity.postRegistration();
        // handleResult decides from resultMessage, not from this fixed return value.
        return "执行完毕";
    }

    protected void handleResult(String s) {
        activity.progressDialog.dismiss();
        if(activity.resultMessage.equals("")) {
            (new AlertDialog.Builder(activity)).setTitle("提示").setMessage("抱歉,出错了,无法与服务器取得正常通信。").setPositiveButton("重试", new RegLoadRetryListener(this)).setNegativeButton("取消", new RegLoadCancelListener(this)).show();
        } else {
            activity.onRegResult();
        }
        super.onPostExecute(s);
    }

    @Override
    protected  String doInBackground(Integer... params) {
        return loadData(params);
    }

    @Override
    protected void onPostExecute(String s) {
        handleResult(s);
    }

    @Override
    protected void onPreExecute() {
        // Stored before the background work starts, so handleResult finds it there to dismiss.
        activity.progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载数据...", true);
        super.onPreExecute();
    }

}
