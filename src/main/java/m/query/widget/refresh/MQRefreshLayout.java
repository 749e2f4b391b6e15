package m.query.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.andview.refreshview.XRefreshView;

import m.query.main.MQElement;

/**
 * <h2>下拉刷新布局</h2>
 * An XRefreshView with XRefreshView's own header (the refresh list manager installs the m.query
 * one); $ wraps this view for chained calls.
 */
public class MQRefreshLayout extends XRefreshView {

    public MQElement $;

    public MQRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public MQRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    void init(Context context) {
        $ = new MQElement(this);
    }
}
