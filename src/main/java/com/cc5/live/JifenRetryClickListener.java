/*
 * Handles the retry button of the failed-fetch alert: it dismisses the dialog, then calls loadData
 * on the activity the task was built with.
 */
package com.cc5.live;

import android.content.DialogInterface;

class JifenRetryClickListener implements DialogInterface.OnClickListener
{
	final JifenFetchTask loadTask;
	
	JifenRetryClickListener(JifenFetchTask loadTask)
	{
		super();
		this.loadTask = loadTask;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	    loadTask.activity.loadData();	    
	}
}
