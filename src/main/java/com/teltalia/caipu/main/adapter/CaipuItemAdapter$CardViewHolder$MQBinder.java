/*
 * Fills and clears the five view fields of a CaipuItemAdapter.CardViewHolder: bind looks each one
 * up by its layout id through the supplied binder source and casts it to ProElement, and unBind
 * sets all five back to null.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CaipuItemAdapter$CardViewHolder$MQBinder<T extends  CaipuItemAdapter.CardViewHolder> implements MQBinderManager.MQBinder<T>{

    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object object, T viewHolder){
        viewHolder.tv_caipu_title = (ProElement)source.findView(manager, object, R.id.tv_caipu_title);
        viewHolder.tv_xiangsidu = (ProElement)source.findView(manager, object, R.id.tv_xiangsidu);
        viewHolder.iv_cover = (ProElement)source.findView(manager, object, R.id.iv_cover);
        viewHolder.tv_caipu_shicai = (ProElement)source.findView(manager, object, R.id.tv_caipu_shicai);
        viewHolder.wlTags = (ProElement)source.findView(manager, object, R.id.wl_tags);
    }

    @Override
    public void unBind(T viewHolder){
        // Nulling the fields drops the holder's references to the card's views once it is unbound.
        viewHolder.tv_caipu_title = null;
        viewHolder.tv_xiangsidu = null;
        viewHolder.iv_cover = null;
        viewHolder.tv_caipu_shicai = null;
        viewHolder.wlTags = null;
    }
}
