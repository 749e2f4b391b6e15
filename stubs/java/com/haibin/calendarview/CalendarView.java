/* Stand-in for haibin CalendarView, written for this project: a month grid with arrows and swipes between months, a selectable date range and select callbacks. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows one month (weeks from Sunday). Today is bold; the selected day (today at the start) has a
 * coloured circle; days outside the range set by {@link #setRange} are grey. Tapping a day in range
 * selects it and calls onCalendarSelect(day, true); tapping one outside calls
 * onCalendarOutOfRange. The arrows or a sideways fling move a month within the range and call
 * onMonthChange(year, month).
 */
public class CalendarView extends LinearLayout {

    public interface OnMonthChangeListener {
        /** @param month 1 to 12 */
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Calendar today;
    private Calendar selected;
    private Calendar min = new Calendar(1900, 1, 1);
    private Calendar max = new Calendar(2099, 12, 31);
    private int shownYear, shownMonth;
    private final TextView monthLabel;
    private final TextView[] cells = new TextView[42];
    private final GestureDetector gestureDetector;
    private OnMonthChangeListener onMonthChangeListener;
    private OnCalendarSelectListener onCalendarSelectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = today;
        shownYear = today.getYear();
        shownMonth = today.getMonth();

        // The month title and the two arrows are part of this stub only, because haibin's
        // CalendarView has no header of its own and leaves the title and any month buttons to the
        // app.
        LinearLayout nav = new LinearLayout(context);
        nav.setGravity(Gravity.CENTER_VERTICAL);
        TextView prev = cell("‹");
        TextView next = cell("›");
        monthLabel = cell("");
        nav.addView(prev, new LayoutParams(dp(48), dp(40)));
        nav.addView(monthLabel, new LayoutParams(0, dp(40), 1f));
        nav.addView(next, new LayoutParams(dp(48), dp(40)));
        addView(nav);
        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(-1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(1);
            }
        });

        LinearLayout week = new LinearLayout(context);
        for (String w : WEEK) {
            TextView t = cell(w);
            t.setTextColor(Color.GRAY);
            week.addView(t, new LayoutParams(0, dp(32), 1f));
        }
        addView(week);
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                final int index = row * 7 + col;
                TextView t = cell("");
                t.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCellClick(index);
                    }
                });
                cells[index] = t;
                line.addView(t, new LayoutParams(0, dp(40), 1f));
            }
            addView(line);
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(velocityX) < Math.abs(velocityY) || Math.abs(e2.getX() - e1.getX()) < dp(40)) {
                    return false;
                }
                moveMonth(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
        render();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView cell(String text) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return t;
    }

    /** Today's month, 1 to 12. */
    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        onCalendarSelectListener = listener;
    }

    /**
     * Days from min to max (months 1-12) can be selected; the shown month and the selected day are
     * kept inside, and the selected day is reported as onCalendarSelect(day, false).
     */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        min = new Calendar(minYear, minMonth, minDay);
        max = new Calendar(maxYear, maxMonth, maxDay);
        if (!inRange(selected)) selected = selected.key() < min.key() ? min : max;
        int shown = shownYear * 12 + shownMonth - 1;
        int lo = minYear * 12 + minMonth - 1, hi = maxYear * 12 + maxMonth - 1;
        if (shown < lo || shown > hi) {
            showMonth(shown < lo ? lo : hi);
        } else {
            render();
        }
        if (onCalendarSelectListener != null) onCalendarSelectListener.onCalendarSelect(selected, false);
    }

    private boolean inRange(Calendar c) {
        return c.key() >= min.key() && c.key() <= max.key();
    }

    private void moveMonth(int delta) {
        int target = shownYear * 12 + shownMonth - 1 + delta;
        if (target < min.getYear() * 12 + min.getMonth() - 1 || target > max.getYear() * 12 + max.getMonth() - 1) {
            return;
        }
        showMonth(target);
    }

    private void showMonth(int monthIndex) {
        shownYear = monthIndex / 12;
        shownMonth = monthIndex % 12 + 1;
        render();
        if (onMonthChangeListener != null) onMonthChangeListener.onMonthChange(shownYear, shownMonth);
    }

    /** The day shown in a cell, or null for a blank cell. */
    private Calendar dayAt(int index) {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        int day = index - (first.get(java.util.Calendar.DAY_OF_WEEK) - 1) + 1;
        // Cells before the first and after the last day of the shown month stay blank in this
        // stub, while haibin's CalendarView, by default, fills them with days of the neighbouring
        // months.
        if (day < 1 || day > first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) return null;
        return new Calendar(shownYear, shownMonth, day);
    }

    private void render() {
        monthLabel.setText(shownYear + "年" + shownMonth + "月");
        for (int i = 0; i < cells.length; i++) {
            TextView t = cells[i];
            Calendar c = dayAt(i);
            t.setText(c == null ? "" : String.valueOf(c.getDay()));
            t.setClickable(c != null);
            t.setBackground(null);
            t.setTypeface(null, c != null && c.key() == today.key() ? Typeface.BOLD : Typeface.NORMAL);
            t.setTextColor(c != null && inRange(c) ? Color.parseColor("#333333") : Color.parseColor("#CCCCCC"));
            if (c != null && selected != null && c.key() == selected.key()) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(Color.parseColor("#FDB02A"));
                t.setBackground(circle);
                t.setTextColor(Color.WHITE);
            }
        }
    }

    private void onCellClick(int index) {
        Calendar c = dayAt(index);
        if (c == null) return;
        if (!inRange(c)) {
            if (onCalendarSelectListener != null) onCalendarSelectListener.onCalendarOutOfRange(c);
            return;
        }
        selected = c;
        render();
        if (onCalendarSelectListener != null) onCalendarSelectListener.onCalendarSelect(c, true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
