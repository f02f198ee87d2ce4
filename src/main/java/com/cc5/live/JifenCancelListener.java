/*
 * Handles a dialog button for JifenActivity. Before it cancels the dialog, it shows reloadLayout
 * whenever listView is not VISIBLE, so the screen never shows neither a list nor a reload area.
 */
package com.cc5.live;

import android.content.DialogInterface;
import android.view.View;

class JifenCancelListener implements DialogInterface.OnClickListener
{
	final JifenActivity activity;
	
	JifenCancelListener(JifenActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		if (activity.listView.getVisibility() != View.VISIBLE)
		{
			activity.reloadLayout.setVisibility(View.VISIBLE);
		}
		
		dialog.cancel();
	}
}
