/*
 * Extends ViewPager with a scrollEnable flag that switches swipe paging on or off. While the flag
 * is false, both touch hooks return false without calling the pager. Drags are then neither
 * intercepted nor handled, and the events pass on to child and parent views.
 */
package m.query.widget.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * <h2>ViewPager</h2>
 * setScrollEnable(false) turns off paging by swipe; setCurrentItem still works.
 */
public class MQViewPage extends ViewPager {

    boolean scrollEnable = true;

    public MQViewPage(Context context) {
        super(context);
    }

    public MQViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here also lets child views receive the whole gesture.
        return scrollEnable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnable && super.onTouchEvent(ev);
    }
}
