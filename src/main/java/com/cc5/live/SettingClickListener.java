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
		if (paramView == this.SettingActivity.backButton)
		{
			this.SettingActivity.finish();
		}
		else if (paramView == this.SettingActivity.lockScreenSwitch)
		{
			String str = app.getSetting("lockscreen");
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap;
			// Only "0" counts as off. Any other value, including an empty string, is treated as
			// on, so a click turns it off. A null setting throws.
			if (str.equals("0"))
			{
				localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.radio1);
				app.putSetting("lockscreen", "1");
			}
			else
			{
				localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.radio0);
				app.putSetting("lockscreen","0");
			}
			this.SettingActivity.lockScreenSwitch.setImageBitmap(localBitmap);
		}
		else if (paramView == this.SettingActivity.oddsShowSwitch)
		{
			String str = app.getSetting("oddsshow");
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap;
			if (str.equals("0"))
			{
				localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.radio1);
				app.putSetting("oddsshow", "1");
			}
			else
			{
				localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.radio0);
				app.putSetting("oddsshow", "0");
			}
			this.SettingActivity.oddsShowSwitch.setImageBitmap(localBitmap);
		}
		else if (paramView == this.SettingActivity.oddsTypeCheck0)
		{
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check1);
			this.SettingActivity.oddsTypeCheck0.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.oddsTypeCheck1.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.oddsTypeCheck2.setImageBitmap(localBitmap);
			app.putSetting("oddstype", "0");
		}
		else if (paramView == this.SettingActivity.oddsTypeCheck1)
		{
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.oddsTypeCheck0.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check1);
			this.SettingActivity.oddsTypeCheck1.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.oddsTypeCheck2.setImageBitmap(localBitmap);
			app.putSetting("oddstype", "1");
		}
		else if (paramView == this.SettingActivity.oddsTypeCheck2)
		{
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.oddsTypeCheck0.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.oddsTypeCheck1.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check1);
			this.SettingActivity.oddsTypeCheck2.setImageBitmap(localBitmap);
			app.putSetting("oddstype", "2");
		}
		else if (paramView == this.SettingActivity.notify1Check)
		{
			// The notify boxes toggle on their own, following the same rule as the switches: only
			// "0" counts as off.
			String str = app.getSetting("notify1");
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap;
			if (str.equals("0"))
			{
				localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check1);
				app.putSetting("notify1", "1");
			}
			else
			{
				localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
				app.putSetting("notify1","0");
			}
			this.SettingActivity.notify1Check.setImageBitmap(localBitmap);
		}
		else if (paramView == this.SettingActivity.notify2Check)
		{
			String str = app.getSetting("notify2");
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap;
			if (str.equals("0"))
			{
				localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check1);
				app.putSetting("notify2", "1");
			}
			else
			{
				localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
				app.putSetting("notify2", "0");
			}
			this.SettingActivity.notify2Check.setImageBitmap(localBitmap);
		}
		else if (paramView == this.SettingActivity.matchTypeCheck0)
		{
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check1);
			this.SettingActivity.matchTypeCheck0.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.matchTypeCheck1.setImageBitmap(localBitmap);
			app.putSetting("matchtype", "0");
		}
		else if (paramView == this.SettingActivity.matchTypeCheck1)
		{
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.matchTypeCheck0.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check1);
			this.SettingActivity.matchTypeCheck1.setImageBitmap(localBitmap);
			app.putSetting("matchtype", "1");
		}
		else if (paramView == this.SettingActivity.speedCheck0)
		{
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check1);
			this.SettingActivity.speedCheck0.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.speedCheck1.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.speedCheck2.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.speedCheck3.setImageBitmap(localBitmap);
			app.putSetting("speed", "0");
		}
		else if (paramView == this.SettingActivity.speedCheck1)
		{
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.speedCheck0.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check1);
			this.SettingActivity.speedCheck1.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.speedCheck2.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.speedCheck3.setImageBitmap(localBitmap);
			app.putSetting("speed", "1");
		}
		else if (paramView == this.SettingActivity.speedCheck2)
		{
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.speedCheck0.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.speedCheck1.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check1);
			this.SettingActivity.speedCheck2.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.speedCheck3.setImageBitmap(localBitmap);
			app.putSetting("speed", "2");
		}
		else if (paramView == this.SettingActivity.speedCheck3)
		{
			Resources localResources = this.SettingActivity.getResources();
			Bitmap localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.speedCheck0.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.speedCheck1.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check0);
			this.SettingActivity.speedCheck2.setImageBitmap(localBitmap);
			localBitmap = BitmapFactory.decodeResource(localResources, R.drawable.check1);
			this.SettingActivity.speedCheck3.setImageBitmap(localBitmap);
			app.putSetting("speed", "3");
		}
	}
}
