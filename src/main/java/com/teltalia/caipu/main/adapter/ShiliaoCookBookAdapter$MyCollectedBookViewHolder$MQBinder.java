/*
 * Wires a recipe card holder to its five views: description, title, cover image, the clickable
 * main box and the tag container. bind looks each one up by its layout id and casts it to
 * ProElement. unBind nulls every one of them so the holder drops its view references.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ShiliaoCookBookAdapter$MyCollectedBookViewHolder$MQBinder<T extends ShiliaoCookBookAdapter.MyCollectedBookViewHolder> implements MQBinderManager.MQBinder<T> {


    @Override
    public void bind(MQManager mq, MQBinderManager.MQBinderSource src, Object ctx, T holder) {
        holder.tvDescript = (ProElement) src.findView(mq, ctx, R.id.tv_descript);
        holder.tvTitle = (ProElement) src.findView(mq, ctx, R.id.tv_title);
        holder.ivPic = (ProElement) src.findView(mq, ctx, R.id.iv_pic);
        holder.llMainBox = (ProElement) src.findView(mq, ctx, R.id.ll_main_box);
        holder.wlTags = (ProElement) src.findView(mq, ctx, R.id.wl_tags);
    }

    @Override
    public void unBind(T holder) {
        holder.tvDescript = null;
        holder.tvTitle = null;
        holder.ivPic = null;
        holder.llMainBox = null;
        holder.wlTags = null;
    }

}
