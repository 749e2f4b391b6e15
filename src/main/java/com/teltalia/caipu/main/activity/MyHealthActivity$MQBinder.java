/*
 * Attaches the health screen's four tag-layout elements to the activity's annotated fields. bind
 * looks up each element by its layout id through the finder and casts it to ProElement, so the
 * fields can be used once bind has run.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class MyHealthActivity$MQBinder<T extends MyHealthActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource finder, Object source, T activity) {
        activity.flowlayout_xingbie = (ProElement) finder.findView($, source, R.id.flowlayout_xingbie);
        activity.flowlayout_zhuangtai = (ProElement) finder.findView($, source, R.id.flowlayout_zhuangtai);
        activity.flowlayout_kouwei = (ProElement) finder.findView($, source, R.id.flowlayout_kouwei);
        activity.flowlayout_manxingbing = (ProElement) finder.findView($, source, R.id.flowlayout_manxingbing);
    }

    @Override
    public void unBind(T activity) {
        activity.flowlayout_xingbie = null;
        activity.flowlayout_zhuangtai = null;
        activity.flowlayout_kouwei = null;
        activity.flowlayout_manxingbing = null;
    }
}
