/*
 * Resolves the six ProElement fields of a HuodongViewHolder from the view ids named in their
 * annotations, casting each result to ProElement. unBind sets the same six fields to null, so the
 * holder cannot be used until it is bound again.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class HuodongAdapter$HuodongViewHolder$MQBinder<T extends HuodongAdapter.HuodongViewHolder> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object object, T viewHolder) {
        // onBind and the two style methods read five of these fields, so each must be assigned
        // here or its first use throws a NullPointerException.
        viewHolder.rl_pic_box= (ProElement) source.findView(manager,object, R.id.rl_pic_box);
        viewHolder.iv_checked= (ProElement) source.findView(manager,object, R.id.iv_checked);
        viewHolder.iv_pic= (ProElement) source.findView(manager,object, R.id.iv_pic);
        viewHolder.tv_title= (ProElement) source.findView(manager,object, R.id.tv_title);
        viewHolder.tv_desp= (ProElement) source.findView(manager,object, R.id.tv_desp);
        viewHolder.rl_action= (ProElement) source.findView(manager,object, R.id.rl_action);
    }

    @Override
    public void unBind(T viewHolder) {
        viewHolder.rl_pic_box = null;
        viewHolder.iv_checked = null;
        viewHolder.iv_pic = null;
        viewHolder.tv_title = null;
        viewHolder.tv_desp = null;
        viewHolder.rl_action = null;
    }
}
