/*
 * Binds the clock list screen's empty-state label and recycler view by id. unBind clears them
 * both.
 */
package com.teltalia.clock.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ClockListActivity$MQBinder<T extends ClockListActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object target, T activity) {
        activity.tv_nodata = ((ProElement)source.findView(manager, target, R.id.tv_nodata));
        activity.rv_clocks = ((ProElement)source.findView(manager, target, R.id.rv_clocks));
    }

    @Override
    public void unBind(T activity) {
        activity.tv_nodata = null;
        activity.rv_clocks = null;
    }
}
