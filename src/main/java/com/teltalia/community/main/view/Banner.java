/*
 * Wraps the third-party banner so a sideways swipe inside a pull-to-refresh container does not
 * also trigger the refresh. Each touch-down point is stored. A move that is wider than it is tall
 * turns off pull-up and pull-down refresh on every XRefreshView ancestor. Lifting the finger or
 * cancelling the gesture turns refresh back on. Every event is still passed to the base banner, so
 * paging works as usual.
 */
package com.teltalia.community.main.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.andview.refreshview.XRefreshView;

import m.query.main.MQUtility;

public class Banner extends com.youth.banner.Banner {

    public Banner(Context context) {
        super(context);

        init();
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Each constructor calls this after the base constructor has finished, so the base banner
     * already exists when paging scroll is switched on.
     */
    void init() {
        setViewPagerIsScroll(true);
        getPageView(this);

    }

    /**
     * Searches depth-first in child order, descending into nested groups, and returns the first
     * ViewPager at any depth; returns null for a null or empty group or when none is found.
     */
    ViewPager getPageView(ViewGroup viewGroup) {
        View view;
        if (viewGroup != null && viewGroup.getChildCount() > 0) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                view = viewGroup.getChildAt(i);
                if (view instanceof ViewPager) {
                    return  (ViewPager)view;
                } else {
                    if (view instanceof  ViewGroup) {
                        view = getPageView((ViewGroup)view);
                        if (view instanceof ViewPager) {
                            return  (ViewPager)view;
                        }
                    }
                }
            }
        }
        return  null;

    }

    /**
     * Recurses up to the root, changing both pull directions on every XRefreshView it meets, not
     * just the nearest one; the walk stops when getParent() gives null.
     */
    void enableRefreshView(ViewParent parent, boolean enable) {
        if (parent != null) {
            if (parent instanceof XRefreshView) {
                XRefreshView xRefreshView = (XRefreshView)parent;
                xRefreshView.setEnableScrollPullUp(enable);
                xRefreshView.setEnableScrollPullDown(enable);
            }
            enableRefreshView(parent.getParent(), enable);
        }
    }

    /**
     * Start point of the current gesture, kept between calls so each move is measured from the
     * touch-down rather than from the previous move.
     */
    float mDownPosX;
    float mDownPosY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownPosX = x;
                mDownPosY = y;
                MQUtility.instance().log().info(Banner.class, "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:

                // Example: down at (100,200), move to (130,210) gives |30| > |10|, so refresh is
                // turned off. A mostly vertical move changes nothing, so once refresh is off it
                // stays off until up or cancel.
                if (Math.abs(x - mDownPosX) > Math.abs(y - mDownPosY)) {
                    enableRefreshView(getParent(), false);
                }

                MQUtility.instance().log().info(Banner.class, "ACTION_MOVE");

                break;
            case MotionEvent.ACTION_CANCEL:
                MQUtility.instance().log().info(Banner.class, "ACTION_CANCEL");
                // Cancel must restore refresh too; otherwise a gesture taken over by a parent
                // would leave pull-to-refresh off for good.
                enableRefreshView(getParent(), true);


                break;
            case MotionEvent.ACTION_UP:

                MQUtility.instance().log().info(Banner.class, "ACTION_UP");
                enableRefreshView(getParent(), true);

                break;
        }

        // The override only watches events and always forwards them, so the base banner's own
        // touch handling is unchanged.
        return super.dispatchTouchEvent(event);
    }
}
