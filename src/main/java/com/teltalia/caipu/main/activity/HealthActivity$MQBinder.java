/*
 * Binds the layout views of a HealthActivity to its ProElement fields and clears them again. bind
 * looks up each view id through the supplied MQBinderSource and casts the result to ProElement,
 * storing it in the activity's package-private field of the same name. unBind nulls the same 21
 * fields, so the two lists must be changed together with the activity's @MQBindElement fields.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Generic over T extends HealthActivity, so the same binder also fills those fields on a subclass.
 */
public class HealthActivity$MQBinder<T extends HealthActivity> implements MQBinderManager.MQBinder<T> {
    /**
     * Each lookup goes through source.findView with the manager and target passed in, and a view
     * that is not a ProElement fails the cast with ClassCastException before the remaining fields
     * are set.
     */
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object target, T activity) {
        activity.ll_calendar = (ProElement)source.findView(manager, target, R.id.ll_calendar);
        activity.tv_calendar = (ProElement)source.findView(manager, target, R.id.tv_calendar);
        activity.rl_nav = (ProElement)source.findView(manager, target, R.id.rl_nav);
        activity.cv_main = (ProElement)source.findView(manager, target, R.id.cv_main);
        activity.rl_cv = (ProElement)source.findView(manager, target, R.id.rl_cv);
        activity.iv_baogao = (ProElement)source.findView(manager, target, R.id.iv_baogao);
        activity.donut_progress = (ProElement)source.findView(manager, target, R.id.donut_progress);
        activity.tv_yi_nl = (ProElement)source.findView(manager, target, R.id.tv_yi_nl);
        activity.tv_socre = (ProElement)source.findView(manager, target, R.id.tv_socre);
        activity.tv_hao_nl = (ProElement)source.findView(manager, target, R.id.tv_hao_nl);
        activity.tv_jr_ms = (ProElement)source.findView(manager, target, R.id.tv_jr_ms);
        activity.tv_jr_ys = (ProElement)source.findView(manager, target, R.id.tv_jr_ys);
        activity.pb_jrms = (ProElement)source.findView(manager, target, R.id.pb_jrms);
        activity.pb_jrys = (ProElement)source.findView(manager, target, R.id.pb_jrys);
        activity.tv_yundong = (ProElement)source.findView(manager, target, R.id.tv_yundong);
        activity.pb_yundong = (ProElement)source.findView(manager, target, R.id.pb_yundong);
        activity.rl_yundong = (ProElement)source.findView(manager, target, R.id.rl_yundong);
        activity.rl_yinshui = (ProElement)source.findView(manager, target, R.id.rl_yinshui);
        activity.rl_pingce = (ProElement)source.findView(manager, target, R.id.rl_pingce);
        activity.rl_yinshi = (ProElement)source.findView(manager, target, R.id.rl_yinshi);
        activity.tv_changqi = (ProElement)source.findView(manager, target, R.id.tv_changqi);
    }

    /**
     * Clears exactly the fields that bind assigns, so the activity no longer holds its views; any
     * handler that touches a field after this sees null.
     */
    @Override
    public void unBind(T activity) {
        activity.ll_calendar = null;
        activity.tv_calendar = null;
        activity.rl_nav = null;
        activity.cv_main = null;
        activity.rl_cv = null;
        activity.iv_baogao = null;
        activity.donut_progress = null;
        activity.tv_yi_nl = null;
        activity.tv_socre = null;
        activity.tv_hao_nl = null;
        activity.tv_jr_ms = null;
        activity.tv_jr_ys = null;
        activity.pb_jrms = null;
        activity.pb_jrys = null;
        activity.tv_yundong = null;
        activity.pb_yundong = null;
        activity.rl_yundong = null;
        activity.rl_yinshui = null;
        activity.rl_pingce = null;
        activity.rl_yinshi = null;
        activity.tv_changqi = null;
    }
}
