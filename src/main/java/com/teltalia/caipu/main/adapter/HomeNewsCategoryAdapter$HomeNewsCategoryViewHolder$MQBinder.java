/*
 * Resolves the title, picture and list elements of a HomeNewsCategoryViewHolder by their view ids,
 * casting each to ProElement, and clears them in unBind. Neither method touches the holder's
 * nested adapter field.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class HomeNewsCategoryAdapter$HomeNewsCategoryViewHolder$MQBinder<T extends HomeNewsCategoryAdapter.HomeNewsCategoryViewHolder> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object object, T  viewHolder) {
        viewHolder.tv_title= (ProElement) source.findView(manager,object, R.id.tv_title);
        viewHolder.iv_pic= (ProElement) source.findView(manager,object, R.id.iv_pic);
        viewHolder.rl_list= (ProElement) source.findView(manager,object, R.id.rl_list);
    }

    @Override
    public void unBind(T viewHolder) {
        viewHolder.tv_title = null;
        viewHolder.iv_pic = null;
        viewHolder.rl_list = null;
    }
}
