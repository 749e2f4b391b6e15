/* Stand-in for Tencent XG push's XGPushClickedResult (a tapped notification, handed to onNotifactionClickedResult), written for this project: JMXGPushReceiver only names the type. */
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
