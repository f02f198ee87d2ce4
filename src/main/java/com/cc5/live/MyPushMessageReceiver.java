package com.cc5.live;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.baidu.push.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives push-service callbacks. Most callbacks log their arguments, and only bind and unbind
 * change stored state.
 */
public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {

	public static final String TAG = MyPushMessageReceiver.class.getSimpleName();

	/**
	 * 绑定请求的结果回调。
	 * 
	 * @param context   BroadcastReceiver的执行Context
	 * @param errorCode 绑定接口返回值，0 - 成功
	 * @param appid     应用id
	 * @param userId    应用user id
	 * @param channelId 应用channel id
	 * @param requestId 向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
	                   String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);

		// 绑定成功，设置已绑定flag
		if (errorCode == 0) {
			// Only errorCode 0 marks the app as bound. A failed bind leaves the stored flag as it
			// was.
			Utils.setBind(context, true);
		}
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context             上下文
	 * @param message             推送的消息
	 * @param customContentString 自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
	                      String customContentString) {

		// 自定义内容获取方式
		if (!TextUtils.isEmpty(customContentString)) {
			// A malformed custom-content string only prints a stack trace here. The notification
			// below is still shown.
			try {
				JSONObject customJson = new JSONObject(customContentString);
				String myvalue = null;
				if (!customJson.isNull("mykey")) {
					myvalue = customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Every pass-through message raises a notification, whether or not its custom content
		// parsed.
		showNotification(context, message);
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context             上下文
	 * @param title               推送的通知的标题
	 * @param description         推送的通知的描述
	 * @param customContentString 自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
	                                  String description, String customContentString) {

		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		Log.d(TAG, notifyString);

		// 自定义内容获取方式
		if (!TextUtils.isEmpty(customContentString)) {
			// A parse failure is only printed. A click never fails because of bad custom content.
			try {
				JSONObject customJson = new JSONObject(customContentString);
				String myvalue = null;
				if (!customJson.isNull("mykey")) {
					myvalue = customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context       上下文
	 * @param errorCode     错误码
	 * @param sucessTags    设置成功的tag
	 * @param failTags      设置失败的tag
	 * @param requestId     请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
	                      List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context       上下文
	 * @param errorCode     错误码
	 * @param sucessTags    成功删除的tag
	 * @param failTags      删除失败的tag
	 * @param requestId     请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
	                      List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context   上下文
	 * @param errorCode 错误码
	 * @param tags      当前应用设置的所有tag。
	 * @param requestId 请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
	                       String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.d(TAG, responseString);
	}

	/**
	 * 解绑定的回调函数。
	 * 
	 * @param context   上下文
	 * @param errorCode 错误码。0表示解绑定成功
	 * @param requestId 请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d(TAG, responseString);
		// 解绑定成功，设置未绑定flag
		if (errorCode == 0) {
			// Only a successful unbind (errorCode 0) clears the bound flag.
			Utils.setBind(context, false);
		}
	}

	/**
	 * Builds a notification that opens MainTabActivity and carries the pushed text under the "msg"
	 * extra.
	 */
	private void showNotification(Context context, String message) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(context.getApplicationContext(), MainTabActivity.class);
		bundle.putString("msg", message);
		intent.putExtras(bundle);
		NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.ic_launcher, "进球了!", System.currentTimeMillis());
		// Assignment rather than OR, so auto-cancel is the only flag set. Tapping the notification
		// dismisses it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent. Its "msg" extra is
		// overwritten by the newest message.
		PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context.getApplicationContext(), "进球了!", message, pendingIntent);
		// A fixed id of 0 means each new message replaces the shown notification instead of
		// stacking.
		notificationManager.notify(0, notification);
	}
}
