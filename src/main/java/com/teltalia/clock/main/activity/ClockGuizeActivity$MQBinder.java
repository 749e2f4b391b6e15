/*
 * Binds the rules screen's three section containers and their matching web views by resource id.
 * unBind nulls all six fields afterwards.
 */
package com.teltalia.clock.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ClockGuizeActivity$MQBinder<T extends ClockGuizeActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object target, T activity) {
        // Each section comes as a pair: an ll_ container that toggles visibility and a wl_ view
        // that renders HTML. The pairs are rules, questions and notes.
        activity.ll_guize = ((ProElement)source.findView(manager, target, R.id.ll_guize));
        activity.wl_guize = ((ProElement)source.findView(manager, target, R.id.wl_guize));
        activity.ll_wenti = ((ProElement)source.findView(manager, target, R.id.ll_wenti));
        activity.wl_wenti = ((ProElement)source.findView(manager, target, R.id.wl_wenti));
        activity.ll_shixiang = ((ProElement)source.findView(manager, target, R.id.ll_shixiang));
        activity.wl_shixiang = ((ProElement)source.findView(manager, target, R.id.wl_shixiang));
    }

    @Override
    public void unBind(T activity) {
        // The six nulls mirror the six assignments in bind.
        activity.ll_guize = null;
        activity.wl_guize = null;
        activity.ll_wenti = null;
        activity.wl_wenti = null;
        activity.ll_shixiang = null;
        activity.wl_shixiang = null;
    }
}
