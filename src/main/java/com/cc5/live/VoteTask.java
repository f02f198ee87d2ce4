/*
 * Runs one vote request for VoteActivity off the main thread, with the activity's fields as shared
 * state. A modal progress dialog opens first, the background step either posts a vote or fetches
 * counts and stores the reply in responseText, and the result step closes the dialog and either
 * offers a retry or calls handleVoteResponse.
 */
package com.cc5.live;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

class VoteTask extends AsyncTask<Integer, String, String> {
    final VoteActivity activity;

    VoteTask(final VoteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(final Integer... params) {
        return fetchData(params);
    }

    protected String fetchData(final Integer... params) {
        String state;
        // requestMethod must be set before execute; only the exact string "post" sends a vote, and
        // any other value fetches the counts.
        if (this.activity.requestMethod.equals("post")) {
            this.activity.responseText = this.activity.postVote();
            state = "执行完毕";
        } else {
            this.activity.responseText = this.activity.fetchVoteCounts();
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
        // An empty reply counts as a failed exchange; the retry button then calls startVote on the
        // activity.
        if (this.activity.responseText.equals("")) {
            new AlertDialog.Builder(this.activity).setTitle("提示")
                    .setMessage("抱歉,出错了,无法与服务器取得正常通信。")
                    .setPositiveButton("重试", new VoteRetryListener(this))
                    .setNegativeButton("取消", new VoteCancelListener(this))
                    .show();
        } else {
            this.activity.handleVoteResponse();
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
