/* Stand-in for youth banner 1.x's OnBannerListener, written for this project: hears a click on a banner page. */
package com.youth.banner.listener;

public interface OnBannerListener {
    /** @param position index of the clicked page in the list given to setImages */
    void OnBannerClick(int position);
}
