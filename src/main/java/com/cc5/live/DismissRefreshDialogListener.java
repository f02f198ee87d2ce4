/*
 * Dialog button handler that closes the dialog and then restarts the vote request on the owning
 * VoteActivity.
 */
package com.cc5.live;

import android.content.DialogInterface;

class DismissRefreshDialogListener  implements DialogInterface.OnClickListener {
	
	final VoteActivity activity;	
	
	DismissRefreshDialogListener(VoteActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();	
        activity.startVote();
	}
	
}
