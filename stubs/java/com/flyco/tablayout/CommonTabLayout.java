/* Stand-in for FlycoTabLayout's CommonTabLayout, written for this project: tabs with title, selected/unselected icon and a number badge. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab per {@link CustomTabEntity}: its icon above its title, the selected icon on the selected
 * tab. {@link #showMsg(int, int)} puts a red badge with a count on a tab.
 */
public class CommonTabLayout extends TabStrip {

    final List<CustomTabEntity> tabEntities = new ArrayList<>();
    final List<TextView> badges = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The library throws an IllegalStateException for a null or empty list; in this stub an empty
     * list just builds no tabs.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        List<String> titles = new ArrayList<>();
        for (CustomTabEntity entity : tabEntities) {
            titles.add(entity.getTabTitle());
        }
        badges.clear();
        buildTabs(titles);
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setGravity(Gravity.CENTER);
            GradientDrawable dot = new GradientDrawable();
            dot.setColor(Color.parseColor("#F23030"));
            dot.setCornerRadius(dp(9));
            badge.setBackground(dot);
            badge.setVisibility(View.GONE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            lp.leftMargin = dp(24);
            lp.topMargin = dp(2);
            ((FrameLayout) strip.getChildAt(i)).addView(badge, lp);
            badges.add(badge);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** @param textsize in sp */
    public void setTextsize(float textsize) {
        textSizeSp = textsize;
        updateTabs();
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabs();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabs();
    }

    /** Shows a badge with num (99+ above 99) on the tab; num 0 or less shows a plain dot. */
    public void showMsg(int position, int num) {
        if (position < 0 || position >= badges.size()) return;
        TextView badge = badges.get(position);
        if (num > 0) {
            badge.setText(num > 99 ? "99+" : String.valueOf(num));
            badge.setMinWidth(dp(18));
            badge.setMinHeight(dp(18));
            badge.setPadding(dp(4), 0, dp(4), 0);
        } else {
            badge.setText("");
            badge.setMinWidth(dp(8));
            badge.setMinHeight(dp(8));
            badge.setPadding(0, 0, 0, 0);
        }
        badge.setVisibility(View.VISIBLE);
    }

    public void hideMsg(int position) {
        if (position < 0 || position >= badges.size()) return;
        badges.get(position).setVisibility(View.GONE);
    }

    @Override
    void updateTabs() {
        super.updateTabs();
        for (int i = 0; i < titleViews.size() && i < tabEntities.size(); i++) {
            CustomTabEntity entity = tabEntities.get(i);
            int icon = i == currentTab ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            titleViews.get(i).setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }
}
