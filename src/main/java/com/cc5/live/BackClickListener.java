/*
 * Closes JifenActivity when the clicked view is its backButton; a click from any other view does
 * nothing.
 */
package com.cc5.live;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final JifenActivity activity;
	
	BackClickListener(JifenActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		
		if (v == activity.backButton)
		{
			activity.finish();
		}
			
	}
}
