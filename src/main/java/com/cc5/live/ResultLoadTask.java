/*
 * Loads the results list for ResultActivity on a background thread. A modal progress dialog is
 * stored on the activity before the work, fetchResultData fills resultData in doInBackground, and
 * handleResult then dismisses the dialog; an empty resultData shows a retry/cancel alert whose
 * retry calls loadData, otherwise parseResult runs before showList.
 */
package com.cc5.live;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

class ResultLoadTask extends AsyncTask<Integer, Integer, String> {
    final ResultActivity activity;
    ResultLoadTask(ResultActivity activity) { super(); this.activity = activity; }
    protected String loadData(Integer params[]) {
        activity.resultData = activity.fetchResultData();
        return "执行完毕";
    }

    protected void handleResult(String s) {
        activity.progressDialog.dismiss();
        // Only the empty string counts as failure; any other text goes on to parsing.
        if(activity.resultData.equals("")) {
            (new AlertDialog.Builder(activity)).setTitle("提示").setMessage("抱歉,出错了,无法与服务器取得正常通信。").setPositiveButton("重试", new ResultLoadRetryListener(this)).setNegativeButton("取消", new ResultLoadCancelListener(this)).show();
            super.onPostExecute(s);
            return;
        } else {
            activity.parseResult();
            activity.showList();
            super.onPostExecute(s);
            return;
        }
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
        activity.progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载数据...", true);
        super.onPreExecute();
    }

}
