/*
 * Attaches the body-type screen's two start buttons, its tag layout and its save button to the
 * activity's annotated fields, each found by layout id and cast to ProElement.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class MyTizhiActivity$MQBinder<T extends MyTizhiActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource finder, Object source, T activity) {
        activity.btn_male_start = (ProElement) finder.findView($, source, R.id.btn_male_start);
        activity.btn_famale_start = (ProElement) finder.findView($, source, R.id.btn_famale_start);
        activity.flowlayout_tizhi = (ProElement) finder.findView($, source, R.id.flowlayout_tizhi);
        activity.btn_save = (ProElement) finder.findView($, source, R.id.btn_save);
    }

    /**
     * Nulls the same four fields that bind sets, so it belongs after bind and ends their use.
     */
    @Override
    public void unBind(T activity) {
        activity.btn_male_start = null;
        activity.btn_famale_start = null;
        activity.flowlayout_tizhi = null;
        activity.btn_save = null;
    }
}
