/* Stand-in for Tencent XG push's XGPushConfig, written for this project from its caller (JMXGPushManager). */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    /**
     * The stand-in writes no debug log; the switch is accepted and not used.
     */
    public static void enableDebug(Context context, boolean debug) {
    }

    /**
     * There are no other vendors' push channels here; the switch is accepted and not used.
     */
    public static void enableOtherPush(Context context, boolean enable) {
    }

    /**
     * The token from registerPush, or "" before this device registered.
     */
    public static String getToken(Context context) {
        return XGPushManager.prefs(context).getString(XGPushManager.KEY_TOKEN, "");
    }
}
