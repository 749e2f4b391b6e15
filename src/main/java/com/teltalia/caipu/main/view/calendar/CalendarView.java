/*
 * A titled calendar widget with an optional back button that wraps a third-party calendar view. It
 * keeps a date header in step with month changes and selections, and forwards each selected day to
 * a registered listener. The generated binder fills the four element fields before onInit runs,
 * and onInit creates the inner view reference that setRange relies on.
 */
package com.teltalia.caipu.main.view.calendar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import java.util.Calendar;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.widget.base.MQLinearLayout;

public class CalendarView extends MQLinearLayout {

    @MQBindElement(R.id.calendarView)
    ProElement calendarView;

    @MQBindElement(R.id.tv_curr_date)
    ProElement tv_curr_date;

    @MQBindElement(R.id.tv_title)
    ProElement tv_title;

    @MQBindElement(R.id.tv_back)
    ProElement tv_back;

    /**
     * Typed handle to the inner calendar widget; it stays null until onInit, which is why setRange
     * checks it.
     */
    com.haibin.calendarview.CalendarView _calendarView;
    OnSelectCalendarListener onSelectCalendarListener;

    public void setTitle(String str){
        // A blank title hides the label entirely instead of showing empty text.
        if($.util().str().isNotBlank(str)){
            tv_title.text(str);
            tv_title.visible($.VISIBLE);
        }else{
            tv_title.visible($.GONE);
        }
    }

    public void showBack(){
        tv_back.visible($.VISIBLE);
    }

    public void hideBack(){
        tv_back.visible($.GONE);
    }

    public void setBackClickListener(MQElement.MQOnClickListener listener){
        tv_back.click(listener);
    }

    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectCalendarListener(OnSelectCalendarListener onSelectCalendarListener) {
        this.onSelectCalendarListener = onSelectCalendarListener;
    }

    @Override
    public void onInit() {
        _calendarView = calendarView.toView(com.haibin.calendarview.CalendarView.class);
        // Before any month change or selection, the header shows only month and day; the two
        // listeners below switch it to a year-month form.
        tv_curr_date.text(_calendarView.getCurMonth() + "月" + _calendarView.getCurDay() + "日");
        _calendarView.setOnMonthChangeListener(new com.haibin.calendarview.CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                tv_curr_date.text(year + "年" + get2w(month) + "月");
            }
        });
        Calendar calendar = $.util().date().now();
        // Calendar.MONTH is zero-based, so adding 1 gives the widget's 1-based month: on March 5,
        // MONTH is 2 and the call passes 3 and 5. The range runs from 1 January 1920 to today.
        _calendarView.setRange(1920, 1, 1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        _calendarView.setOnCalendarSelectListener(new com.haibin.calendarview.CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                tv_curr_date.text(calendar.getYear() + "年" + get2w(calendar.getMonth()) + "月");
                // The header shows only the year and month of the picked day. The listener is
                // optional and is skipped when unset.
                if(onSelectCalendarListener != null) onSelectCalendarListener.onSelectCalendar(calendar);
            }
        });
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay){
        // Calls made before onInit are silently dropped and never replayed, so the default range
        // set in onInit applies.
        if(_calendarView != null){
            _calendarView.setRange(minYear, minMonth, minDay, maxYear, maxMonth, maxDay);
        }
    }

    String get2w(int i){
        // Pads single digits with a leading zero: 3 gives "03" and 12 gives "12". Negatives are
        // left as they are, so -1 gives "-1".
        return (i >= 0 & i < 10) ? ("0" + i) : ("" + i);
    }

    @Override
    public int onLayout() {
        return R.layout.view_calendar;
    }


    public interface OnSelectCalendarListener{
        void onSelectCalendar(com.haibin.calendarview.Calendar calendar);
    }
}
