package com.cc5.live;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

/**
 * A single click handler for every control on SettingActivity, told apart by comparing view
 * references.
 */
class SettingClickListener implements View.OnClickListener
{

	final SettingActivity SettingActivity;

	SettingClickListener(SettingActivity SettingActivity)
	{
		this.SettingActivity = SettingActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		// The cast holds only when the manifest's application class is ChaohuaApplication.
		com.cc5.live.ChaohuaApplication app = (com.cc5.live.ChaohuaApplication)this.SettingActivity.getApplicationContext();
		if (paramView == this.SettingActivity.goBackButton)
		{
			this.SettingActivity.finish();
		}
		else if (paramView == this.SettingActivity.lockScreenSwitch)
		{
			String str = app.loadSetting("lockscreen");
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap;
			// Only "0" counts as off. Any other value, including an empty string, is treated as
			// on, so a click turns it off. A null setting throws.
			if (str.equals("0"))
			{
				localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.radio1);
				app.saveSetting("lockscreen", "1");
			}
			else
			{
				localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.radio0);
				app.saveSetting("lockscreen","0");
			}
			this.SettingActivity.lockScreenSwitch.setImageBitmap(localBitmap);
		}
		else if (paramView == this.SettingActivity.oddsSwitch)
		{
			String str = app.loadSetting("oddsshow");
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap;
			if (str.equals("0"))
			{
				localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.radio1);
				app.saveSetting("oddsshow", "1");
			}
			else
			{
				localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.radio0);
				app.saveSetting("oddsshow", "0");
			}
			this.SettingActivity.oddsSwitch.setImageBitmap(localBitmap);
		}
		else if (paramView == this.SettingActivity.oddsOption1)
		{
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check1);
			this.SettingActivity.oddsOption1.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.oddsOption2.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.oddsOption3.setImageBitmap(localBitmap);
			app.saveSetting("oddstype", "0");
		}
		else if (paramView == this.SettingActivity.oddsOption2)
		{
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.oddsOption1.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check1);
			this.SettingActivity.oddsOption2.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.oddsOption3.setImageBitmap(localBitmap);
			app.saveSetting("oddstype", "1");
		}
		else if (paramView == this.SettingActivity.oddsOption3)
		{
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.oddsOption1.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.oddsOption2.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check1);
			this.SettingActivity.oddsOption3.setImageBitmap(localBitmap);
			app.saveSetting("oddstype", "2");
		}
		else if (paramView == this.SettingActivity.vibrateSwitch)
		{
			// The notify boxes toggle on their own, following the same rule as the switches: only
			// "0" counts as off.
			String str = app.loadSetting("notify1");
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap;
			if (str.equals("0"))
			{
				localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check1);
				app.saveSetting("notify1", "1");
			}
			else
			{
				localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
				app.saveSetting("notify1","0");
			}
			this.SettingActivity.vibrateSwitch.setImageBitmap(localBitmap);
		}
		else if (paramView == this.SettingActivity.ringSwitch)
		{
			String str = app.loadSetting("notify2");
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap;
			if (str.equals("0"))
			{
				localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check1);
				app.saveSetting("notify2", "1");
			}
			else
			{
				localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
				app.saveSetting("notify2", "0");
			}
			this.SettingActivity.ringSwitch.setImageBitmap(localBitmap);
		}
		else if (paramView == this.SettingActivity.matchTypeAll)
		{
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check1);
			this.SettingActivity.matchTypeAll.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.matchTypeFollow.setImageBitmap(localBitmap);
			app.saveSetting("matchtype", "0");
		}
		else if (paramView == this.SettingActivity.matchTypeFollow)
		{
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.matchTypeAll.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check1);
			this.SettingActivity.matchTypeFollow.setImageBitmap(localBitmap);
			app.saveSetting("matchtype", "1");
		}
		else if (paramView == this.SettingActivity.refresh15Option)
		{
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check1);
			this.SettingActivity.refresh15Option.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.refresh30Option.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.refresh45Option.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.refresh60Option.setImageBitmap(localBitmap);
			app.saveSetting("speed", "0");
		}
		else if (paramView == this.SettingActivity.refresh30Option)
		{
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.refresh15Option.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check1);
			this.SettingActivity.refresh30Option.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.refresh45Option.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.refresh60Option.setImageBitmap(localBitmap);
			app.saveSetting("speed", "1");
		}
		else if (paramView == this.SettingActivity.refresh45Option)
		{
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.refresh15Option.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.refresh30Option.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check1);
			this.SettingActivity.refresh45Option.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.refresh60Option.setImageBitmap(localBitmap);
			app.saveSetting("speed", "2");
		}
		else if (paramView == this.SettingActivity.refresh60Option)
		{
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.refresh15Option.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.refresh30Option.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.refresh45Option.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check1);
			this.SettingActivity.refresh60Option.setImageBitmap(localBitmap);
			app.saveSetting("speed", "3");
		}
	}
}
