/*
 * Assigns and clears the one tv_category_title field of a CategoryItemAdapter.CardViewHolder: bind
 * finds it by id through the binder source and casts it to ProElement, and unBind sets it to null.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CategoryItemAdapter$CardViewHolder$MQBinder<T extends  CategoryItemAdapter.CardViewHolder> implements MQBinderManager.MQBinder<T>{

    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object object, T viewHolder){
        viewHolder.tv_category_title = (ProElement)source.findView(manager, object, R.id.tv_category_title);
    }

    @Override
    public void unBind(T viewHolder){
        viewHolder.tv_category_title = null;
    }
}
