/*
 * Connects a SearchKeyViewHolder to its row views. bind finds the name, picture and add views by
 * layout id and casts each to ProElement. unBind nulls all three so the holder no longer refers to
 * them.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class SearchKeyAdapter$SearchKeyViewHolder$MQBinder<T extends SearchKeyAdapter.SearchKeyViewHolder> implements MQBinderManager.MQBinder<T> {


    @Override
    public void bind(MQManager mq, MQBinderManager.MQBinderSource src, Object ctx, T holder) {
        holder.tvName = (ProElement) src.findView(mq, ctx, R.id.tv_name);
        holder.iv_pic = (ProElement) src.findView(mq, ctx, R.id.iv_pic);
        holder.iv_add = (ProElement) src.findView(mq, ctx, R.id.iv_add);
    }

    @Override
    public void unBind(T holder) {
        holder.tvName = null;
        holder.iv_pic = null;
        holder.iv_add = null;
    }

}
