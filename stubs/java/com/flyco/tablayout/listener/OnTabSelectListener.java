/* Stand-in for FlycoTabLayout's OnTabSelectListener, written for this project: hears taps on tabs. */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A tap selected another tab; the tab layout has already switched to it. */
    void onTabSelect(int position);

    /** A tap on the tab that was already selected. */
    void onTabReselect(int position);
}
