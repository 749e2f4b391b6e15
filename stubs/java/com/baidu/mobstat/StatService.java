/* Stand-in for Baidu mobile stats' StatService, written for this project: the served SDK fails bytecode
   verification under Robolectric and would send to Baidu's hosts. This plain stand-in logs the calls. */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

    private static final String TAG = "StatService";

    public static void setOn(Context context, int flags) {
        Log.d(TAG, "setOn " + flags);
    }

    public static void setAppChannel(Context context, String channel, boolean save) {
        Log.d(TAG, "channel " + channel);
    }

    public static void start(Context context) {
        Log.d(TAG, "start");
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }

    public static void onEventStart(Context context, String eventId, String label) {
        Log.d(TAG, "event start " + eventId + " " + label);
    }

    public static void onEventEnd(Context context, String eventId, String label) {
        Log.d(TAG, "event end " + eventId + " " + label);
    }
}
