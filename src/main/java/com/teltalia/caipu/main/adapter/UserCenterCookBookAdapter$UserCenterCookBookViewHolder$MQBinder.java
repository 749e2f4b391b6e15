/*
 * Copies the six view references that a UserCenterCookBookAdapter row holder needs into its
 * fields, and clears them again. bind looks up each view through source.findView by its resource
 * id and casts it to ProElement, so a view of another type at that id fails with
 * ClassCastException. unBind sets the same six fields to null, which drops the holder's references
 * to the row's views.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class UserCenterCookBookAdapter$UserCenterCookBookViewHolder$MQBinder<T extends UserCenterCookBookAdapter.UserCenterCookBookViewHolder> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object object, T bindModel) {
        bindModel.iv_image = (ProElement) source.findView(manager, object, R.id.iv_image);
        bindModel.iv_avatar = (ProElement) source.findView(manager, object, R.id.iv_avatar);
        bindModel.ll_action_main = (ProElement) source.findView(manager, object, R.id.ll_action_main);

        bindModel.tv_name = (ProElement) source.findView(manager, object, R.id.tv_name);
        bindModel.tv_hits = (ProElement) source.findView(manager, object, R.id.tv_hits);
        bindModel.tv_desp = (ProElement) source.findView(manager, object, R.id.tv_desp);
    }


    @Override
    public void unBind(T bindModel) {
        bindModel.iv_image = null;
        bindModel.iv_avatar = null;
        bindModel.ll_action_main = null;

        bindModel.tv_name = null;
        bindModel.tv_hits = null;
        bindModel.tv_desp = null;
    }
}
