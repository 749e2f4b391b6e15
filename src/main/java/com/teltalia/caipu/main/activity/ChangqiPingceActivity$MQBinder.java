/*
 * Fills each bound ProElement field of a ChangqiPingceActivity with the view that the binder
 * source finds for its resource id, and sets every one of them back to null on unBind. bind must
 * run before the activity touches these fields, and after unBind they are null again.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * The bound on T lets one binder serve ChangqiPingceActivity or any subclass, since it only writes
 * the activity's package-visible fields.
 */
public class ChangqiPingceActivity$MQBinder<T extends ChangqiPingceActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object target, T activity) {
        // Each cast assumes the source returns a ProElement for that id.
        activity.rl_cv = (ProElement) source.findView(manager, target, R.id.rl_cv);
        activity.rl_cal = (ProElement) source.findView(manager, target, R.id.rl_cal);
        activity.cv_main = (ProElement) source.findView(manager, target, R.id.cv_main);
        activity.wv_main = (ProElement) source.findView(manager, target, R.id.wv_main);
        activity.tv_sum = (ProElement) source.findView(manager, target, R.id.tv_sum);
        activity.tv_start = (ProElement) source.findView(manager, target, R.id.tv_start);
        activity.tv_end = (ProElement) source.findView(manager, target, R.id.tv_end);
    }

    @Override
    public void unBind(T activity) {
        activity.rl_cv = null;
        activity.rl_cal = null;
        activity.cv_main = null;
        activity.wv_main = null;
        activity.tv_sum = null;
        activity.tv_start = null;
        activity.tv_end = null;
    }
}
