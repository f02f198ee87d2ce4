// Stand-in for the push SDK's PushManager (the SDK is served by no registry): startWork answers as
// the service does after a start, with one bind result (error code 0) sent to the app's receiver.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
		Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra("method", "bind");
		intent.putExtra("error_code", 0);
		intent.putExtra("appid", apiKey);
		// Unlike the push SDK, whose service assigns user and channel ids, this stub sends the
		// package name and the login type.
		intent.putExtra("user_id", context.getPackageName());
		intent.putExtra("channel_id", String.valueOf(loginType));
		intent.putExtra("request_id", String.valueOf(System.currentTimeMillis()));
		context.sendBroadcast(intent);
	}
}
