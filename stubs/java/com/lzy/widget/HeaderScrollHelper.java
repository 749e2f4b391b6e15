/* Stand-in for HeaderViewPager's HeaderScrollHelper, written for this project: tells whether the current page's list is scrolled to its top. */
package com.lzy.widget;

import android.view.View;

public class HeaderScrollHelper {

    /** A page of a HeaderViewPager names the view that scrolls its content. */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer container;

    void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    /** True when there is no page list or it shows its first line. */
    boolean isTop() {
        View view = container == null ? null : container.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
