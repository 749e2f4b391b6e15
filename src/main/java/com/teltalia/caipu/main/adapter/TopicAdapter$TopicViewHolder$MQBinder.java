/*
 * Binds a TopicViewHolder's title, picture and info button fields by finding each view through its
 * layout id and casting it to ProElement. unBind clears every field to null so the holder keeps no
 * references to the views.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TopicAdapter$TopicViewHolder$MQBinder<T extends TopicAdapter.TopicViewHolder> implements MQBinderManager.MQBinder<T> {


    @Override
    public void bind(MQManager mq, MQBinderManager.MQBinderSource src, Object ctx, T holder) {
        holder.tvTitle = (ProElement) src.findView(mq, ctx, R.id.tv_title);
        holder.ivPic = (ProElement) src.findView(mq, ctx, R.id.iv_pic);
        holder.btnInfo = (ProElement) src.findView(mq, ctx, R.id.btn_info);
    }

    @Override
    public void unBind(T holder) {
        holder.tvTitle = null;
        holder.ivPic = null;
        holder.btnInfo = null;
    }

}
