/*
 * Fills the nine view fields of a ClockResultActivity by looking up each layout id through the
 * binder source, and sets them back to null on unbind; the ids here match the @MQBindElement
 * annotations on those fields.
 */
package com.teltalia.clock.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ClockResultActivity$MQBinder<T extends ClockResultActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object data, T target) {
        // Each lookup is cast to ProElement, so the ids here must stay in step with the field
        // annotations; a field not assigned here keeps its default null.
        target.tv_chaoyue = (ProElement) source.findView(manager, data, R.id.tv_chaoyue);
        target.tv_date = (ProElement) source.findView(manager, data, R.id.tv_date);
        target.tv_count = (ProElement) source.findView(manager, data, R.id.tv_count);
        target.tv_desp = (ProElement) source.findView(manager, data, R.id.tv_desp);
        target.iv_avatar = (ProElement) source.findView(manager, data, R.id.iv_avatar);
        target.tv_name = (ProElement) source.findView(manager, data, R.id.tv_name);
        target.rl_main = (ProElement) source.findView(manager, data, R.id.rl_main);
        target.iv_img = (ProElement) source.findView(manager, data, R.id.iv_img);
        target.iv_shuaxin = (ProElement) source.findView(manager, data, R.id.iv_shuaxin);
    }

    @Override
    public void unBind(T target) {
        // Nulling every field drops the view references, so the activity no longer holds them
        // after unbind.
        target.tv_chaoyue = null;
        target.tv_date = null;
        target.tv_count = null;
        target.tv_desp = null;
        target.iv_avatar = null;
        target.tv_name = null;
        target.rl_main = null;
        target.iv_img = null;
        target.iv_shuaxin = null;
    }
}
