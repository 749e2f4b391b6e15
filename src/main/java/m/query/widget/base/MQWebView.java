package m.query.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * <h2>WebView</h2>
 * Knows whether its page is scrolled to the top or to the bottom.
 */
public class MQWebView extends WebView {

    public MQWebView(Context context) {
        super(context);
    }

    public MQWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MQWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isScrollTop() {
        return getScrollY() <= 0;
    }

    /**
     * The page height is in CSS pixels; it is scaled to view pixels before the comparison.
     */
    public boolean isScrollBottom() {
        float contentHeight = getContentHeight() * getResources().getDisplayMetrics().density;
        return getScrollY() + getHeight() >= contentHeight - 1;
    }
}
