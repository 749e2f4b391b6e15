/*
 * Connects each annotated view field of ClockActivity to the element with the matching layout id,
 * and later releases those references. bind looks up every id through the supplied binder source,
 * passing the manager and target as the lookup context, and casts each result to ProElement.
 * unBind sets the same fields back to null. The field list here must be kept in step with the
 * annotated fields in ClockActivity: a field added there but not here stays null. load calls
 * methods on these fields without null checks, so it depends on them having been filled.
 */
package com.teltalia.clock.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Generic over ClockActivity and its subtypes, so one binder fills the package-private fields of
 * the activity or of any subclass. It keeps no state of its own, so one instance can serve any
 * number of activities.
 */
public class ClockActivity$MQBinder<T extends ClockActivity> implements MQBinderManager.MQBinder<T> {
    /**
     * Performs one findView per field, 36 in all, each keyed by the R.id constant that also
     * appears in that field's MQBindElement annotation. If an element found for an id is not a
     * ProElement, the cast throws a ClassCastException here. A null result passes the cast and
     * leaves the field null.
     */
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource binderSource, java.lang.Object target, T activity) {
        activity.rl_main = (ProElement) binderSource.findView(manager, target, R.id.rl_main);
        activity.ll_start_clock = (ProElement) binderSource.findView(manager, target, R.id.ll_start_clock);
        activity.ll_no_start = (ProElement) binderSource.findView(manager, target, R.id.ll_no_start);
        activity.tv_no_start = (ProElement) binderSource.findView(manager, target, R.id.tv_no_start);
        activity.tv_clock_start = (ProElement) binderSource.findView(manager, target, R.id.tv_clock_start);
        activity.ll_guize = (ProElement) binderSource.findView(manager, target, R.id.ll_guize);
        activity.wl_guize = (ProElement) binderSource.findView(manager, target, R.id.wl_guize);
        activity.ll_wenti = (ProElement) binderSource.findView(manager, target, R.id.ll_wenti);
        activity.wl_wenti = (ProElement) binderSource.findView(manager, target, R.id.wl_wenti);
        activity.ll_shixiang = (ProElement) binderSource.findView(manager, target, R.id.ll_shixiang);
        activity.wl_shixiang = (ProElement) binderSource.findView(manager, target, R.id.wl_shixiang);
        activity.ll_main = (ProElement) binderSource.findView(manager, target, R.id.ll_main);
        activity.tv_amount = (ProElement) binderSource.findView(manager, target, R.id.tv_amount);
        activity.tv_user_cout = (ProElement) binderSource.findView(manager, target, R.id.tv_user_cout);
        activity.ll_clock_box = (ProElement) binderSource.findView(manager, target, R.id.ll_clock_box);
        activity.tv_pay = (ProElement) binderSource.findView(manager, target, R.id.tv_pay);
        activity.ll_huodong_info = (ProElement) binderSource.findView(manager, target, R.id.ll_huodong_info);
        activity.ll_users = (ProElement) binderSource.findView(manager, target, R.id.ll_users);
        activity.tv_clock = (ProElement) binderSource.findView(manager, target, R.id.tv_clock);
        activity.tv_success = (ProElement) binderSource.findView(manager, target, R.id.tv_success);
        activity.tv_fail = (ProElement) binderSource.findView(manager, target, R.id.tv_fail);
        activity.ll_no1 = (ProElement) binderSource.findView(manager, target, R.id.ll_no1);
        activity.ll_no2 = (ProElement) binderSource.findView(manager, target, R.id.ll_no2);
        activity.ll_no3 = (ProElement) binderSource.findView(manager, target, R.id.ll_no3);
        activity.iv_no1_avatar = (ProElement) binderSource.findView(manager, target, R.id.iv_no1_avatar);
        activity.iv_no2_avatar = (ProElement) binderSource.findView(manager, target, R.id.iv_no2_avatar);
        activity.iv_no3_avatar = (ProElement) binderSource.findView(manager, target, R.id.iv_no3_avatar);
        activity.iv_no1_nickname = (ProElement) binderSource.findView(manager, target, R.id.iv_no1_nickname);
        activity.iv_no2_nickname = (ProElement) binderSource.findView(manager, target, R.id.iv_no2_nickname);
        activity.iv_no3_nickname = (ProElement) binderSource.findView(manager, target, R.id.iv_no3_nickname);
        activity.iv_no1_time = (ProElement) binderSource.findView(manager, target, R.id.iv_no1_time);
        activity.iv_no2_time = (ProElement) binderSource.findView(manager, target, R.id.iv_no2_time);
        activity.iv_no3_time = (ProElement) binderSource.findView(manager, target, R.id.iv_no3_time);
        activity.iv_yaoqing = (ProElement) binderSource.findView(manager, target, R.id.iv_yaoqing);
        activity.tv_guize = (ProElement) binderSource.findView(manager, target, R.id.tv_guize);
        activity.tv_avg = (ProElement) binderSource.findView(manager, target, R.id.tv_avg);
    }

    /**
     * Clears the activity's references to all 36 elements so the activity no longer holds them
     * after unbinding. Any later call into load, or into the click handlers it installs, would
     * then meet null fields.
     */
    @Override
    public void unBind(T activity) {
        activity.rl_main = null;
        activity.ll_start_clock = null;
        activity.ll_no_start = null;
        activity.tv_no_start = null;
        activity.tv_clock_start = null;
        activity.ll_guize = null;
        activity.wl_guize = null;
        activity.ll_wenti = null;
        activity.wl_wenti = null;
        activity.ll_shixiang = null;
        activity.wl_shixiang = null;
        activity.ll_main = null;
        activity.tv_amount = null;
        activity.tv_user_cout = null;
        activity.ll_clock_box = null;
        activity.tv_pay = null;
        activity.ll_huodong_info = null;
        activity.ll_users = null;
        activity.tv_clock = null;
        activity.tv_success = null;
        activity.tv_fail = null;
        activity.ll_no1 = null;
        activity.ll_no2 = null;
        activity.ll_no3 = null;
        activity.iv_no1_avatar = null;
        activity.iv_no2_avatar = null;
        activity.iv_no3_avatar = null;
        activity.iv_no1_nickname = null;
        activity.iv_no2_nickname = null;
        activity.iv_no3_nickname = null;
        activity.iv_no1_time = null;
        activity.iv_no2_time = null;
        activity.iv_no3_time = null;
        activity.iv_yaoqing = null;
        activity.tv_guize = null;
        activity.tv_avg = null;
    }
}
