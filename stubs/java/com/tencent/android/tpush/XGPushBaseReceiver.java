/* Stand-in for Tencent XG push's XGPushBaseReceiver, written for this project from its subclass (JMXGPushReceiver): a push message is a broadcast with action ACTION_PUSH_MESSAGE and the String extras "title" and "content"; it reaches onTextMessage. Registration results go to the XGIOperateCallback of XGPushManager, so the other callbacks are not called by the stand-in. */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Declare the subclass in the manifest with an intent filter for ACTION_PUSH_MESSAGE, and send the
 * message to this app's package, e.g.
 * {@code new Intent(ACTION_PUSH_MESSAGE).setPackage(pkg).putExtra(EXTRA_TITLE, t).putExtra(EXTRA_CONTENT, c)}.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT)));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
