/*
 * Dialog button handler that closes the dialog and opens LoginActivity with a loginandclose extra;
 * the vote screen stays open underneath.
 */
package com.cc5.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class LoginDialogListener implements DialogInterface.OnClickListener {
	
	final VoteActivity activity;
	LoginDialogListener(VoteActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Bundle b = new Bundle();
		b.putString("loginandclose", "loginandclose");

		Intent i = new Intent();
		i.setClass(activity, LoginActivity.class);
		i.putExtras(b);	
        activity.startActivity(i);
	}
	
}
