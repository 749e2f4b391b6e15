/*
 * Copies the six view references a TaskViewHolder needs into its fields, and clears them again.
 * bind looks up each id through the binder source for the given target and casts the result to
 * ProElement.
 */
package com.teltalia.community.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TaskAdapter$TaskViewHolder$MQBinder<T extends TaskAdapter.TaskViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource s, Object a, T t) {
        t.ivTaskImage = (ProElement) s.findView($, a, R.id.iv_task_image);
        t.tvName = (ProElement) s.findView($, a, R.id.tv_name);
        t.tvDescription = (ProElement) s.findView($, a, R.id.tv_description);
        t.btnDo = (ProElement) s.findView($, a, R.id.btn_do);
        t.tvFinish = (ProElement) s.findView($, a, R.id.tv_finish);
        t.tv_add_exp = (ProElement) s.findView($, a, R.id.tv_add_exp);
    }

    /**
     * Nulls exactly the fields that bind filled, so a field added to the holder has to be added to
     * both methods.
     */
    @Override
    public void unBind(T t) {
        t.ivTaskImage = null;
        t.tvName = null;
        t.tvDescription = null;
        t.btnDo = null;
        t.tvFinish = null;
        t.tv_add_exp = null;
    }

}
