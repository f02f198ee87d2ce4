/*
 * Dialog button handler that just cancels the dialog it belongs to, leaving the vote screen as it
 * was.
 */
package com.cc5.live;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	
	final VoteActivity activity;
	CancelDialogListener(VoteActivity act)
	{
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();	
	}
	
}
