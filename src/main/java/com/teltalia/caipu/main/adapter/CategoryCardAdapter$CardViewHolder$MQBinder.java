/*
 * Assigns and clears the title, picture and subcategory list fields of a
 * CategoryCardAdapter.CardViewHolder: bind finds each by its layout id through the binder source
 * and casts it to ProElement, and unBind nulls all three so the holder drops the view references.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CategoryCardAdapter$CardViewHolder$MQBinder<T extends  CategoryCardAdapter.CardViewHolder> implements MQBinderManager.MQBinder<T>{

    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object object, T viewHolder){
        viewHolder.tvTitle = (ProElement)source.findView(manager, object, R.id.tv_title);
        viewHolder.ivPic = (ProElement)source.findView(manager, object, R.id.iv_pic);
        viewHolder.flowlayout = (ProElement)source.findView(manager, object, R.id.flowlayout_subcates);
    }

    @Override
    public void unBind(T viewHolder){
        viewHolder.tvTitle = null;
        viewHolder.ivPic = null;
        viewHolder.flowlayout = null;
    }
}
