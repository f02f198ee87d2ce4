/*
 * Handles the cancel choice of the failed-fetch alert in JifenFetchTask by cancelling the dialog
 * it belongs to.
 */
package com.cc5.live;

import android.content.DialogInterface;

class JifenCancelClickListener implements DialogInterface.OnClickListener
{
	final JifenFetchTask loadTask;
	
	JifenCancelClickListener(JifenFetchTask loadTask)
	{
		super();
		this.loadTask = loadTask;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
