/*
 * Handles a retry button for JifenActivity: it dismisses the dialog first, then calls the
 * activity's loadData.
 */
package com.cc5.live;

import android.content.DialogInterface;

class JifenRetryListener implements DialogInterface.OnClickListener
{
	final JifenActivity activity;
	
	JifenRetryListener(JifenActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	    activity.loadData();
	}
}
