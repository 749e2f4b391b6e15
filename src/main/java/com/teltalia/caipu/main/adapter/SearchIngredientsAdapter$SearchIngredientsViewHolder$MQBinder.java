/*
 * Fills and clears the two ProElement fields of a SearchIngredientsViewHolder. bind looks up each
 * field's view by its layout id through the binder source and casts it to ProElement. unBind sets
 * both fields back to null, so the holder keeps no view references.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class SearchIngredientsAdapter$SearchIngredientsViewHolder$MQBinder<T extends SearchIngredientsAdapter.SearchIngredientsViewHolder> implements MQBinderManager.MQBinder<T> {


    @Override
    public void bind(MQManager mq, MQBinderManager.MQBinderSource src, Object ctx, T holder) {
        holder.iv_pic = (ProElement) src.findView(mq, ctx, R.id.iv_pic);
        holder.tvName = (ProElement) src.findView(mq, ctx, R.id.tv_name);
    }

    @Override
    public void unBind(T holder) {
        holder.iv_pic = null;
        holder.tvName = null;
    }

}
