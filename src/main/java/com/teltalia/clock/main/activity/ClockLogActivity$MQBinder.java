/*
 * Binds the user-log screen's log container, recycler view, no-data label, timeline area and cover
 * image by id. unBind clears all five fields.
 */
package com.teltalia.clock.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ClockLogActivity$MQBinder<T extends ClockLogActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object target, T activity) {
        activity.ll_log = ((ProElement)source.findView(manager, target, R.id.ll_log));
        // The field is named rvMain but binds R.id.rv_main, unlike the other fields, which match
        // their ids.
        activity.rvMain = ((ProElement)source.findView(manager, target, R.id.rv_main));
        activity.tv_nodata = ((ProElement)source.findView(manager, target, R.id.tv_nodata));
        activity.rl_clock_line = ((ProElement)source.findView(manager, target, R.id.rl_clock_line));
        activity.iv_pic = ((ProElement)source.findView(manager, target, R.id.iv_pic));
    }

    @Override
    public void unBind(T activity) {
        activity.ll_log = null;
        activity.rvMain = null;
        activity.tv_nodata = null;
        activity.rl_clock_line = null;
        activity.iv_pic = null;
    }
}
