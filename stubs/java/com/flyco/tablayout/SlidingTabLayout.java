/* Stand-in for FlycoTabLayout's SlidingTabLayout, written for this project: a scrolling tab row bound to a ViewPager's page titles. */
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link #setViewPager(ViewPager)} makes one tab per page, titled by the adapter's page title;
 * a tap shows that page and a page change selects its tab.
 */
public class SlidingTabLayout extends TabStrip {

    ViewPager viewPager;

    final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrentTab(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        if (viewPager != null) viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager = vp;
        PagerAdapter adapter = vp.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            titles.add(title == null ? "" : title.toString());
        }
        currentTab = vp.getCurrentItem();
        buildTabs(titles);
        vp.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    void onTabSelected(int position) {
        viewPager.setCurrentItem(position);
    }
}
