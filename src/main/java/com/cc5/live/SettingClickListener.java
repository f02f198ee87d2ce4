/*
 * Handles clicks from all the settings screen controls with one listener. It picks the control by
 * comparing the clicked view by reference against the activity's fields. It then updates the
 * stored setting through the application object's loadSetting and saveSetting, and redraws the
 * control's images. Switches flip their key between "0" and "1". Option groups save the index of
 * the chosen option and redraw every member, so only one shows check1. The back button finishes
 * the activity.
 */
package com.cc5.live;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

class SettingClickListener implements View.OnClickListener
{

	/**
	 * Views are matched by reference against this activity's fields, so the listener must be set
	 * on those same view objects.
	 */
	final SettingActivity activity;

	SettingClickListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Assumes the application object is a ChaohuaApplication, where settings are loaded and
		// saved by string key.
		ChaohuaApplication app = (ChaohuaApplication)this.activity.getApplicationContext();
		// A view that matches no branch is ignored.
		if (v == this.activity.goBackButton)
		{
			this.activity.finish();
		}
		else if (v == this.activity.lockScreenSwitch)
		{
			String str = app.loadSetting("lockscreen");
			Resources resources = this.activity.getResources();
			Bitmap bitmap;
			// Only "0" counts as off. Any other stored value is treated as on and switched to "0".
			if (str.equals("0"))
			{
				// The image shows the new state: radio1 for on, radio0 for off.
				bitmap = BitmapFactory.decodeResource(resources, R.drawable.radio1);
				app.saveSetting("lockscreen", "1");
			}
			else
			{
				bitmap = BitmapFactory.decodeResource(resources, R.drawable.radio0);
				app.saveSetting("lockscreen","0");
			}
			this.activity.lockScreenSwitch.setImageBitmap(bitmap);
		}
		else if (v == this.activity.oddsSwitch)
		{
			// Same toggle as the lock screen switch, stored under "oddsshow".
			String str = app.loadSetting("oddsshow");
			Resources resources = this.activity.getResources();
			Bitmap bitmap;
			if (str.equals("0"))
			{
				bitmap = BitmapFactory.decodeResource(resources, R.drawable.radio1);
				app.saveSetting("oddsshow", "1");
			}
			else
			{
				bitmap = BitmapFactory.decodeResource(resources, R.drawable.radio0);
				app.saveSetting("oddsshow", "0");
			}
			this.activity.oddsSwitch.setImageBitmap(bitmap);
		}
		else if (v == this.activity.oddsOption1)
		{
			Resources resources = this.activity.getResources();
			Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.check1);
			this.activity.oddsOption1.setImageBitmap(bitmap);
			bitmap = BitmapFactory.decodeResource(resources, R.drawable.check0);
			this.activity.oddsOption2.setImageBitmap(bitmap);
			bitmap = BitmapFactory.decodeResource(resources, R.drawable.check0);
			this.activity.oddsOption3.setImageBitmap(bitmap);
			// The stored odds type is the option's index: option1, option2 and option3 save "0",
			// "1" and "2".
			app.saveSetting("oddstype", "0");
		}
		else if (v == this.activity.oddsOption2)
		{
			Resources resources = this.activity.getResources();
			Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.check0);
			this.activity.oddsOption1.setImageBitmap(bitmap);
			bitmap = BitmapFactory.decodeResource(resources, R.drawable.check1);
			this.activity.oddsOption2.setImageBitmap(bitmap);
			bitmap = BitmapFactory.decodeResource(resources, R.drawable.check0);
			this.activity.oddsOption3.setImageBitmap(bitmap);
			app.saveSetting("oddstype", "1");
		}
		else if (v == this.activity.oddsOption3)
		{
			Resources resources = this.activity.getResources();
			Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.check0);
			this.activity.oddsOption1.setImageBitmap(bitmap);
			bitmap = BitmapFactory.decodeResource(resources, R.drawable.check0);
			this.activity.oddsOption2.setImageBitmap(bitmap);
			bitmap = BitmapFactory.decodeResource(resources, R.drawable.check1);
			this.activity.oddsOption3.setImageBitmap(bitmap);
			app.saveSetting("oddstype", "2");
		}
		else if (v == this.activity.vibrateSwitch)
		{
			// The vibrate switch is stored as notify1 and drawn with the check images, not the
			// radio ones.
			String str = app.loadSetting("notify1");
			Resources resources = this.activity.getResources();
			Bitmap bitmap;
			if (str.equals("0"))
			{
				bitmap = BitmapFactory.decodeResource(resources, R.drawable.check1);
				app.saveSetting("notify1", "1");
			}
			else
			{
				bitmap = BitmapFactory.decodeResource(resources, R.drawable.check0);
				app.saveSetting("notify1","0");
			}
			this.activity.vibrateSwitch.setImageBitmap(bitmap);
		}
		else if (v == this.activity.ringSwitch)
		{
			// The ring switch follows the same pattern under notify2.
			String str = app.loadSetting("notify2");
			Resources resources = this.activity.getResources();
			Bitmap bitmap;
			if (str.equals("0"))
			{
				bitmap = BitmapFactory.decodeResource(resources, R.drawable.check1);
				app.saveSetting("notify2", "1");
			}
			else
			{
				bitmap = BitmapFactory.decodeResource(resources, R.drawable.check0);
				app.saveSetting("notify2", "0");
			}
			this.activity.ringSwitch.setImageBitmap(bitmap);
		}
		else if (v == this.activity.matchTypeAll)
		{
			Resources resources = this.activity.getResources();
			Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.check1);
			this.activity.matchTypeAll.setImageBitmap(bitmap);
			bitmap = BitmapFactory.decodeResource(resources, R.drawable.check0);
			this.activity.matchTypeFollow.setImageBitmap(bitmap);
			// matchtype is "0" for all matches and "1" for followed ones.
			app.saveSetting("matchtype", "0");
		}
		else if (v == this.activity.matchTypeFollow)
		{
			Resources resources = this.activity.getResources();
			Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.check0);
			this.activity.matchTypeAll.setImageBitmap(bitmap);
			bitmap = BitmapFactory.decodeResource(resources, R.drawable.check1);
			this.activity.matchTypeFollow.setImageBitmap(bitmap);
			app.saveSetting("matchtype", "1");
		}
		else if (v == this.activity.refresh15Option)
		{
			Resources resources = this.activity.getResources();
			Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.check1);
			this.activity.refresh15Option.setImageBitmap(bitmap);
			bitmap = BitmapFactory.decodeResource(resources, R.drawable.check0);
			this.activity.refresh30Option.setImageBitmap(bitmap);
			bitmap = BitmapFactory.decodeResource(resources, R.drawable.check0);
			this.activity.refresh45Option.setImageBitmap(bitmap);
			bitmap = BitmapFactory.decodeResource(resources, R.drawable.check0);
			this.activity.refresh60Option.setImageBitmap(bitmap);
			// speed stores the option's index, not the seconds. The 15, 30, 45 and 60 options save
			// "0" to "3", so 45 is saved as "2".
			app.saveSetting("speed", "0");
		}
		else if (v == this.activity.refresh30Option)
		{
			Resources resources = this.activity.getResources();
			// Every refresh option is redrawn on each click, so a previously checked one is
			// cleared.
			Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.check0);
			this.activity.refresh15Option.setImageBitmap(bitmap);
			bitmap = BitmapFactory.decodeResource(resources, R.drawable.check1);
			this.activity.refresh30Option.setImageBitmap(bitmap);
			bitmap = BitmapFactory.decodeResource(resources, R.drawable.check0);
			this.activity.refresh45Option.setImageBitmap(bitmap);
			bitmap = BitmapFactory.decodeResource(resources, R.drawable.check0);
			this.activity.refresh60Option.setImageBitmap(bitmap);
			app.saveSetting("speed", "1");
		}
		else if (v == this.activity.refresh45Option)
		{
			Resources resources = this.activity.getResources();
			Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.check0);
			this.activity.refresh15Option.setImageBitmap(bitmap);
			bitmap = BitmapFactory.decodeResource(resources, R.drawable.check0);
			this.activity.refresh30Option.setImageBitmap(bitmap);
			bitmap = BitmapFactory.decodeResource(resources, R.drawable.check1);
			this.activity.refresh45Option.setImageBitmap(bitmap);
			bitmap = BitmapFactory.decodeResource(resources, R.drawable.check0);
			this.activity.refresh60Option.setImageBitmap(bitmap);
			app.saveSetting("speed", "2");
		}
		else if (v == this.activity.refresh60Option)
		{
			Resources resources = this.activity.getResources();
			Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.check0);
			this.activity.refresh15Option.setImageBitmap(bitmap);
			bitmap = BitmapFactory.decodeResource(resources, R.drawable.check0);
			this.activity.refresh30Option.setImageBitmap(bitmap);
			bitmap = BitmapFactory.decodeResource(resources, R.drawable.check0);
			this.activity.refresh45Option.setImageBitmap(bitmap);
			bitmap = BitmapFactory.decodeResource(resources, R.drawable.check1);
			this.activity.refresh60Option.setImageBitmap(bitmap);
			app.saveSetting("speed", "3");
		}
	}
}
