/* Stand-in for FlycoTabLayout's CustomTabEntity, written for this project: one tab of a CommonTabLayout. */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    /** Drawable resource id shown while the tab is selected, 0 for none. */
    int getTabSelectedIcon();

    /** Drawable resource id shown while the tab is not selected, 0 for none. */
    int getTabUnselectedIcon();
}
