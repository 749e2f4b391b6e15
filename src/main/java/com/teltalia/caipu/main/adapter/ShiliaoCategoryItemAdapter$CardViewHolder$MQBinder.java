/*
 * Links a ShiliaoCategoryItemAdapter cell holder to its title text and image views by looking each
 * one up by layout id and casting it to ProElement. unBind resets both to null.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ShiliaoCategoryItemAdapter$CardViewHolder$MQBinder<T extends ShiliaoCategoryItemAdapter.CardViewHolder> implements MQBinderManager.MQBinder<T> {


    @Override
    public void bind(MQManager mq, MQBinderManager.MQBinderSource src, Object ctx, T holder) {
        holder.tv_category_title = (ProElement) src.findView(mq, ctx, R.id.tv_category_title);
        holder.iv_shiliao = (ProElement) src.findView(mq, ctx, R.id.iv_shiliao);
    }

    @Override
    public void unBind(T holder) {
        holder.tv_category_title = null;
        holder.iv_shiliao = null;
    }

}
