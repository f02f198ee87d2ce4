/*
 * Same retry as RetryListener2, but reaching the activity through the FetchTask that showed the
 * failure dialog.
 */
package com.cc5.live;

import android.content.DialogInterface;

class RetryListener3
  implements DialogInterface.OnClickListener
{
  final FetchTask task;

  RetryListener3(FetchTask task)
  {
    this.task = task;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    task.activity.loadData();
  }
}
