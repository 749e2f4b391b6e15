/* Stand-in for Tencent XG push's XGIOperateCallback, written for this project from its caller (JMXGPushManager). */
package com.tencent.android.tpush;

/**
 * Result of an XGPushManager operation. data is the device token (register, bind) or the account.
 */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
