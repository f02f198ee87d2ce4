/*
 * Runs the login request off the UI thread while a modal progress dialog is shown, then hands the
 * outcome back to LoginActivity. The background work stores its answer in the activity's response
 * field, and handleResult branches on that field rather than on the returned string. An empty
 * response opens an error dialog whose Retry button calls checkNetworkAndLogin again and whose
 * Cancel button just closes it.
 */
package com.cc5.live;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

class LoginTask extends AsyncTask<Integer, Integer, String> {
   final LoginActivity activity;
   
   LoginTask(LoginActivity activity) {
      this.activity = activity;
   }
   
   @Override
   protected void onPreExecute() {
      activity.progressDialog = ProgressDialog.show(activity,
            "请稍候", "正在加载数据...", true);
      super.onPreExecute();
   }

   @Override
   protected String doInBackground(Integer... params) {
      return fetchData(params);
   }

   @Override
   protected void onPostExecute(String result) {
      handleResult(result);
   }

   protected String fetchData(Integer... params) {
      activity.response = activity.buildLoginUrl();
      return "执行完毕";
   }

   protected void handleResult(String result) {
      activity.progressDialog.dismiss();
      if (activity.response.equals("")) {// 通信失败
         new AlertDialog.Builder(activity)
         .setTitle("提示")
         .setMessage("抱歉,出错了,无法与服务器取得正常通信。")
         .setPositiveButton("重试", new RetryClickListener(this))
         .setNegativeButton("取消", new CancelRetryListener(this))
         .show();
      } else {
         activity.handleLoginResponse();
      }
      super.onPostExecute(result);
   }
}
