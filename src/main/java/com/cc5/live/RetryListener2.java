/*
 * Retry button handler: dismisses the dialog first, then asks the activity to load its data again.
 */
package com.cc5.live;

import android.content.DialogInterface;

class RetryListener2
  implements DialogInterface.OnClickListener
{
  final DatabaseActivity activity;

  RetryListener2(DatabaseActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    activity.loadData();
  }
}
