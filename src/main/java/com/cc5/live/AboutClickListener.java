/*
 * Handles clicks for AboutActivity: its goBackButton closes the activity, its websiteView opens a
 * fixed web address through an ACTION_VIEW intent, and clicks from any other view are ignored.
 */
package com.cc5.live;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AboutClickListener implements View.OnClickListener
{
	final AboutActivity activity;
	
	AboutClickListener(AboutActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onClick(View v)
	{
		if(v == activity.goBackButton)
		{
			activity.finish();
		}
		else if(v == activity.websiteView)
		{
			Uri uri = Uri.parse("http://www.scores.example/");					
			Intent myIntent = new Intent(Intent.ACTION_VIEW, uri); 
			
			activity.startActivity(myIntent);
		}
	}
}
