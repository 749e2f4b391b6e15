/* Stand-in for Tencent XG push's XGPushRegisterResult (the result of a registration, handed to onRegisterResult), written for this project: JMXGPushReceiver only names the type. */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
