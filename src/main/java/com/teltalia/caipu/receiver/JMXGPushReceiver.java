/*
 * Handles callbacks from the Tencent XG push SDK. Registration, tag, click and show callbacks only
 * write a debug log line. For a text message, if the app is running in the foreground, the main
 * screen is told to refresh through an "update_new_message" event. Otherwise a system notification
 * is built. sendNotification checks the app state again and picks where a tap leads:
 * MessageActivity while the app runs in the background, or LaunchActivity when it is not running.
 * Every notification is posted under the same id, so a new push replaces the one before it.
 */
package com.teltalia.caipu.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.teltalia.caipu.core.common.NotificationUtils;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.main.activity.LaunchActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.app.interfaces.IAppManager;
import com.teltalia.message.activity.MessageActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import m.query.main.MQManager;
import m.query.main.MQUtility;

/**
 * 推送和打开消息 接收
 */

public class JMXGPushReceiver extends XGPushBaseReceiver {

	// 注册结果
	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		// Only logs the event; errorCode and the result object are not inspected.
		MQUtility.instance().log().debug(JMXGPushReceiver.class, "onRegisterResult");
	}

	// 解注册结果
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		MQUtility.instance().log().debug(JMXGPushReceiver.class, "onUnregisterResult");
	}

	// 设置标签结果
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		MQUtility.instance().log().debug(JMXGPushReceiver.class, "onSetTagResult");
	}

	// 删除标签结果
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		MQUtility.instance().log().debug(JMXGPushReceiver.class, "onDeleteTagResult");
	}

	// 消息推送（透传和通知）
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		// Wraps the receiver's context so ManagerFactory can build an app manager to query the
		// app's run state.
		MQManager _mq = new MQManager(context);

		// 当应用程序启动 处理回调消息
		if (ManagerFactory.instance(_mq).createAppManager().appRunning() && ManagerFactory.instance(_mq).createAppManager().appRunningForeground()) {
			// 应用在前台
			BaseMainActivity.curr_$.fireEvent("update_new_message");
		} else {
			// 其他
			sendNotification(message.getTitle(), message.getContent());
		}
	}

	/**
	 * 通知点击回调
	 */
	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
		MQUtility.instance().log().debug(JMXGPushReceiver.class, "onNotifactionClickedResult");
	}

	/**
	 * 通知显示回调
	 */
	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
		MQUtility.instance().log().debug(JMXGPushReceiver.class, "onNotifactionShowedResult");
	}

	private void sendNotification(String title, String info) {

		// 初始化 notification
		NotificationUtils notificationUtils = new NotificationUtils(MainApplication.$.getContext());
		NotificationManager notificationManager = notificationUtils.getNotificationManager();
		Notification notification;

		// 应用程序是否在运行
		IAppManager _app = ManagerFactory.instance(MainApplication.$).createAppManager();
		// The run state is checked again here because sendNotification decides for itself whether
		// to notify and which screen a tap opens.
		if (_app.appRunning()) {
			// 应用程序在运行

			if (_app.appRunningForeground()) {
				// A foreground app shows no notification, so the push is dropped here rather than
				// alerting the user twice.
				return;
			}

			// 处理打开消息 跳转Intent
			Intent notificationOpenIntent = getOpenIntent();
			// 构造通知对象
			if (notificationOpenIntent != null) {
				// Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent
				// matching this intent, so a tap always uses the newest intent and its extras.
				PendingIntent pendingIntent = PendingIntent.getActivity(MainApplication.$.getContext(), 0, notificationOpenIntent, PendingIntent.FLAG_CANCEL_CURRENT);
				notification = notificationUtils.getNotification(title, info, pendingIntent);
			} else {
				notification = notificationUtils.getNotification(title, info, null);
			}
		} else {
			// 应用程序不在运行
			Intent sourceIntent = new Intent(MainApplication.$.getContext(), LaunchActivity.class);
			// The extra goes to LaunchActivity so it can tell that this launch came from a push.
			sourceIntent.putExtra("push_type", "reply");
			PendingIntent pendingIntent = PendingIntent.getActivity(MainApplication.$.getContext(), 0, sourceIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			notification = notificationUtils.getNotification(title, info, pendingIntent);
		}

		// 设置通知效果
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// The default flags are ORed in, so vibration, sound and lights all follow the system
		// defaults.
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_LIGHTS;

		// 发送通知
		notificationManager.notify(1, notification);
	}

	private Intent getOpenIntent() {
		Intent intent = new Intent(MainApplication.$.getContext(), MessageActivity.class);
		// NEW_TASK is required because the activity is started from the application context, not
		// from an activity. CLEAR_TOP reuses an existing MessageActivity and closes any activities
		// above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}
}
