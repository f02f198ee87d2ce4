package com.cc5.live;

import android.content.DialogInterface;
import android.view.View;

class CancelListener2
  implements DialogInterface.OnClickListener
{
  final DatabaseActivity activity;

  CancelListener2(DatabaseActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // If the list is not showing, the reload layout is shown so the user is not
    // left with an empty screen.
    if (activity.listView.getVisibility() != View.VISIBLE)
      activity.reloadLayout.setVisibility(View.VISIBLE);
    dialog.cancel();
  }
}
