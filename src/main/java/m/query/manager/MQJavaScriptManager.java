/*
 * Base for objects exposed to WebView JavaScript: each annotated method lets page script show an
 * alert, open or close the loading indicator, or show a toast through the shared MQManager. No
 * method calls the manager directly. Each one registers a listener under a fixed event name and
 * then fires that event, so the UI call runs wherever the event manager dispatches it.
 */
package m.query.manager;

import android.webkit.JavascriptInterface;

import m.query.main.MQManager;

public abstract class MQJavaScriptManager {
    protected MQManager $;

    public MQJavaScriptManager(final MQManager manager) {
        this.$ = manager;
    }

    @JavascriptInterface
    public void alert(final String message) {
        // The listener captures the message from this call, which is why it is registered again
        // each time before the event is fired.
        $.setEvent("webview_alert", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption e) {
                $.alert(message);
            }
        });
        $.fireEvent("webview_alert", true);
    }

    @JavascriptInterface
    public void openLoading() {
        $.setEvent("webview_openLoading", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption e) {
                $.openLoading();
            }
        });
        $.fireEvent("webview_openLoading", true);
    }

    @JavascriptInterface
    public void closeLoading() {
        $.setEvent("webview_closeLoading", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption e) {
                $.closeLoading();
            }
        });
        $.fireEvent("webview_closeLoading", true);
    }

    @JavascriptInterface
    public void toast(final String msg) {
        $.setEvent("webview_toast", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption e) {
                $.toast(msg);
            }
        });
        $.fireEvent("webview_toast", true);
    }
}
