/*
 * Attaches a ShiliaoCategoryAdapter card holder to its title text and its nested list view, found
 * by layout id and cast to ProElement. unBind clears both fields to null.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ShiliaoCategoryAdapter$CardViewHolder$MQBinder<T extends ShiliaoCategoryAdapter.CardViewHolder> implements MQBinderManager.MQBinder<T> {


    @Override
    public void bind(MQManager mq, MQBinderManager.MQBinderSource src, Object ctx, T holder) {
        holder.tvTitle = (ProElement) src.findView(mq, ctx, R.id.tv_title);
        holder.flowlayout = (ProElement) src.findView(mq, ctx, R.id.flowlayout_subcates);
    }

    @Override
    public void unBind(T holder) {
        holder.tvTitle = null;
        holder.flowlayout = null;
    }

}
