/*
 * Click handler shared by the user-centre screen's buttons, telling them apart by comparing the
 * clicked view with the activity's button fields. Either back button returns RESULT_OK with an
 * action of loginok before closing. The logout button clears the stored credentials on the
 * application object.
 */
package com.cc5.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class UsercenterClickListener implements View.OnClickListener {
	final UsercenterActivity activity;
	
	UsercenterClickListener(UsercenterActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v) {
		if(v == activity.goBackButton || v == activity.goBackAltButton)
		{
            // The extra is added to the intent that launched this screen, and that intent is sent
            // back as the result.
            Intent intent=activity.getIntent();
        	Bundle bundle=new Bundle();
            bundle.putString("action", "loginok");
            intent.putExtras(bundle);
			activity.setResult(Activity.RESULT_OK,intent);
			activity.finish();			
		}
		else if(v == activity.logoutButton)
		{
		    ChaohuaApplication chApp;	    
		    chApp = (ChaohuaApplication)activity.getApplicationContext();		    
            // Logging out clears the stored name, password and passport to empty strings, then just
            // closes the screen.
            chApp.setUserName("");
            chApp.setPassword("");      
            chApp.setPassport("");
            
            activity.finish();
		}
	}

}
