/*
 * Assigns and clears the single tv_tag field of a CaipuTagAdapter.CardViewHolder: bind looks the
 * view up by id through the binder source and casts it to ProElement, and unBind sets it back to
 * null.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CaipuTagAdapter$CardViewHolder$MQBinder<T extends  CaipuTagAdapter.CardViewHolder> implements MQBinderManager.MQBinder<T>{

    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object object, T viewHolder){
        viewHolder.tv_tag = (ProElement)source.findView(manager, object, R.id.tv_tag);
    }

    @Override
    public void unBind(T viewHolder){
        viewHolder.tv_tag = null;
    }
}
