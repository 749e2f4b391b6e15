/*
 * Looks up the four ProElement fields of a HomeNewsAdapter.HomeNewsViewHolder by the view ids
 * their annotations name, casting each lookup to ProElement. unBind sets all four fields back to
 * null, so they are usable only between a bind and the next unBind.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class HomeNewsAdapter$HomeNewsViewHolder$MQBinder<T extends HomeNewsAdapter.HomeNewsViewHolder> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object object, T viewHolder) {
        viewHolder.tvDesp= (ProElement) source.findView(manager,object, R.id.tv_desp);
        viewHolder.tvTitle= (ProElement) source.findView(manager,object, R.id.tv_title);
        viewHolder.ivPic= (ProElement) source.findView(manager,object, R.id.iv_pic);
        viewHolder.rlNewBox= (ProElement) source.findView(manager,object, R.id.rl_new_box);
    }

    @Override
    public void unBind(T viewHolder) {
        viewHolder.tvDesp = null;
        viewHolder.tvTitle = null;
        viewHolder.ivPic = null;
        viewHolder.rlNewBox = null;
    }
}
