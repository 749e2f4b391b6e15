/* Stand-in for Tencent XG push's XGPushShowedResult (a shown notification, handed to onNotifactionShowedResult), written for this project: JMXGPushReceiver only names the type. */
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
