/*
 * Copies the four widget references that CalendarView marks with binding annotations out of the
 * inflated layout, casting each lookup to ProElement, and clears them again on unbind.
 */
package com.teltalia.caipu.main.view.calendar;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CalendarView$MQBinder<T extends CalendarView> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object viewObject, T view) {
        view.tv_curr_date = (ProElement) source.findView($, viewObject, R.id.tv_curr_date);
        view.calendarView = (ProElement) source.findView($, viewObject, R.id.calendarView);
        view.tv_title = (ProElement) source.findView($, viewObject, R.id.tv_title);
        view.tv_back = (ProElement) source.findView($, viewObject, R.id.tv_back);
    }

    @Override
    public void unBind(T view) {
        view.tv_curr_date = null;
        view.calendarView = null;
        view.tv_title = null;
        view.tv_back = null;
    }
}
