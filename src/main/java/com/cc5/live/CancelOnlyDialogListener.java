/*
 * Dialog button handler: any button click simply cancels the dialog, with no other effect on the
 * vote screen.
 */
package com.cc5.live;

import android.content.DialogInterface;

class CancelOnlyDialogListener implements DialogInterface.OnClickListener {
	
	final VoteActivity activity; 
	CancelOnlyDialogListener(VoteActivity act)
	{
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();	
	}
	
}
