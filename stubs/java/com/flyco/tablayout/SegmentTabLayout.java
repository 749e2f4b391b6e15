/* Stand-in for FlycoTabLayout's SegmentTabLayout, written for this project: segment tabs that switch fragments inside a container. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * {@link #setTabData(String[], FragmentActivity, int, ArrayList)} adds every fragment to the
 * container and shows the one whose tab is selected (the first at the start).
 */
public class SegmentTabLayout extends TabStrip {

    FragmentManager fragmentManager;
    final ArrayList<Fragment> fragments = new ArrayList<>();

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(dp(1), textSelectColor);
        frame.setCornerRadius(dp(4));
        frame.setColor(Color.TRANSPARENT);
        setBackground(frame);
    }

    public void setTabData(String[] titles, FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragments) {
        if (titles.length != fragments.size()) {
            throw new IllegalStateException("Titles length must be the same as fragments size");
        }
        this.fragmentManager = fa.getSupportFragmentManager();
        this.fragments.clear();
        this.fragments.addAll(fragments);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(containerViewId, fragment);
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
        currentTab = 0;
        buildTabs(Arrays.asList(titles));
        onTabSelected(0);
    }

    /**
     * Only a tap switches the fragment here, because setCurrentTab (inherited from TabStrip) moves
     * the highlight without showing another fragment; in FlycoTabLayout, setCurrentTab switches
     * the fragment as well.
     */
    @Override
    void onTabSelected(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == position) transaction.show(fragments.get(i));
            else transaction.hide(fragments.get(i));
        }
        transaction.commitAllowingStateLoss();
    }
}
