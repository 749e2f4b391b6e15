/* Stand-in for Tencent XG push's XGPushTextMessage, written for this project from its caller (JMXGPushReceiver). */
package com.tencent.android.tpush;

/**
 * A delivered message, read from the broadcast's extras by XGPushBaseReceiver.
 */
public class XGPushTextMessage {
    private final String title;
    private final String content;

    XGPushTextMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
