/*
 * Copies the six view lookups declared by ShiliaoActivity's MQBindElement fields into those
 * fields, and clears them again. bind resolves each resource id through the supplied source and
 * binderInfo and casts the result to ProElement, so each of these ids must resolve to a
 * ProElement. unBind sets the same six fields back to null, so the activity must not touch them
 * after it runs. The fields are package-private, so this class has to stay in the activity's own
 * package.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ShiliaoActivity$MQBinder<T extends ShiliaoActivity>
        implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(
            MQManager mqManager,
            MQBinderManager.MQBinderSource source,
            Object binderInfo,
            T activity) {
        activity.tv_tizhi_name
                = (ProElement) source.findView(
                mqManager,
                binderInfo,
                R.id.tv_tizhi_name);
        activity.tv_tizhi_zongti
                = (ProElement) source.findView(
                mqManager,
                binderInfo,
                R.id.tv_tizhi_zongti);
        activity.layout_tizhi
                = (ProElement) source.findView(
                mqManager,
                binderInfo,
                R.id.layout_tizhi);
        activity.iv_shiliao
                = (ProElement) source.findView(
                mqManager,
                binderInfo,
                R.id.iv_shiliao);
        activity.layout_title
                = (ProElement) source.findView(
                mqManager,
                binderInfo,
                R.id.layout_title);
        activity.tv_expandable_toggle
                = (ProElement) source.findView(
                mqManager,
                binderInfo,
                R.id.tv_expandable_toggle);
    }

    @Override
    public void unBind(
            T obj) {
        obj.tv_tizhi_name
                = null;
        obj.tv_tizhi_zongti
                = null;
        obj.layout_tizhi
                = null;
        obj.iv_shiliao
                = null;
        obj.layout_title
                = null;
        obj.tv_expandable_toggle
                = null;
    }

}
