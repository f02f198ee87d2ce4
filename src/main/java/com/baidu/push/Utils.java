/*
 * Static helpers: one reads a string entry from the app's own manifest meta-data, the other stores
 * a boolean flag in the private "push" preferences.
 */
package com.baidu.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Utils {

	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			// A manifest with no meta-data gives a null bundle, so the result is null, as it is
			// when the key is absent or the package lookup fails.
			return metaData == null ? null : metaData.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static void setBind(Context context, boolean flag) {
		SharedPreferences sp = context.getSharedPreferences("push", Context.MODE_PRIVATE);
		// commit writes synchronously, so the flag is on disk before setBind returns.
		sp.edit().putBoolean("bind_flag", flag).commit();
	}
}
