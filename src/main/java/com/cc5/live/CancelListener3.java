/*
 * Dialog button handler that just cancels the dialog it was clicked in, holding the FetchTask that
 * showed it.
 */
package com.cc5.live;

import android.content.DialogInterface;

class CancelListener3
  implements DialogInterface.OnClickListener
{
  final FetchTask task;

  CancelListener3(FetchTask task)
  {
    this.task = task;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
