/* Stand-in part for FlycoTabLayout, written for this project: the row of tabs that CommonTabLayout, SegmentTabLayout and SlidingTabLayout share. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs that fills the width and scrolls sideways when the tabs need more. A tap selects a
 * tab (or reports a reselect); the selected title is drawn bold in the select colour.
 */
abstract class TabStrip extends HorizontalScrollView {

    final LinearLayout strip;
    final List<TextView> titleViews = new ArrayList<>();
    int currentTab;
    int textSelectColor = Color.parseColor("#E8542F");
    int textUnselectColor = Color.parseColor("#888888");
    float textSizeSp = 14;
    OnTabSelectListener listener;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Builds one tab per title; each tab is a frame holding its title (subclasses add to it). */
    void buildTabs(List<String> titles) {
        strip.removeAllViews();
        titleViews.clear();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(titles.get(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(dp(10), dp(4), dp(10), dp(4));
            tab.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            titleViews.add(title);
        }
        if (currentTab >= titles.size()) currentTab = 0;
        updateTabs();
    }

    void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) listener.onTabReselect(position);
            return;
        }
        setCurrentTab(position);
        onTabSelected(position);
        if (listener != null) listener.onTabSelect(position);
    }

    /** What a tap does besides selecting the tab (e.g. switch a page or a fragment). */
    void onTabSelected(int position) {
    }

    /** Selects a tab without calling the listener. */
    public void setCurrentTab(int position) {
        if (position < 0 || position >= titleViews.size()) return;
        currentTab = position;
        updateTabs();
        final View tab = strip.getChildAt(position);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
            }
        });
    }

    void updateTabs() {
        for (int i = 0; i < titleViews.size(); i++) {
            TextView title = titleViews.get(i);
            boolean selected = i == currentTab;
            title.setTextColor(selected ? textSelectColor : textUnselectColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            title.setSelected(selected);
        }
    }
}
