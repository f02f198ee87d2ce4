/*
 * Runs one chat request for ChatActivity off the main thread, with the activity's fields as the
 * shared state. onPreExecute opens a modal progress dialog, doInBackground picks a fetch or a post
 * by requestAction and stores the reply in responseText, and onPostExecute closes the dialog and
 * either offers a retry or hands the reply to the activity. requestAction must be set before
 * execute, and progressDialog is read back after the background step.
 */
package com.cc5.live;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

class ChatTask extends AsyncTask<Integer, String, String> {
    final ChatActivity activity;

    ChatTask(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(final Integer... params) {
        return fetchData(params);
    }

    protected String fetchData(final Integer... params) {
        String state;
        // Only the exact string "get" fetches the list; any other value posts a message. Both
        // branches return the same status string, so the result says nothing about success.
        if (this.activity.requestAction.equals("get")) {
            this.activity.responseText = this.activity.fetchChatList();
            state = "执行完毕";
        } else {
            this.activity.responseText = this.activity.postChatMessage();
            state = "执行完毕";
        }
        return state;
    }

    @Override
    protected void onPostExecute(final String result) {
        handleResult(result);
    }

    protected void handleResult(final String result) {
        this.activity.progressDialog.dismiss();
        // An empty reply counts as a failed exchange; the retry button then calls fetchMessages on
        // the activity.
        if (this.activity.responseText.equals("")) {
            new AlertDialog.Builder(this.activity).setTitle("提示")
                    .setMessage("抱歉,出错了,无法与服务器取得正常通信。")
                    .setPositiveButton("重试", new ChatTaskRetryListener(this))
                    .setNegativeButton("取消", new ChatTaskCancelListener(this))
                    .show();
        } else {
            if (this.activity.requestAction.equals("get")) {
                this.activity.parseMessages();
                this.activity.refreshMessageList();
            } else {
                this.activity.handleSendResult();
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        // Stored on the activity so handleResult can dismiss it later; the last argument makes the
        // dialog indeterminate.
        this.activity.progressDialog = ProgressDialog.show(this.activity,
                "请稍候", "正在加载数据...", true);
        super.onPreExecute();
    }
}
