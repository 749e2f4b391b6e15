/*
 * Fills the five view fields of a YinshiAdapter row holder by looking each one up by resource id
 * through source.findView and casting it to ProElement. unBind sets the same five fields to null.
 * A field added to the holder needs a line in both methods.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class YinshiAdapter$YinshiSearchViewHolder$MQBinder<T extends YinshiAdapter.YinshiSearchViewHolder> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object object, T bindModel) {
        bindModel.iv_pic = (ProElement) source.findView(manager, object, R.id.iv_pic);
        bindModel.tv_title = (ProElement) source.findView(manager, object, R.id.tv_title);
        bindModel.tv_desp = (ProElement) source.findView(manager, object, R.id.tv_desp);
        bindModel.iv_add = (ProElement) source.findView(manager, object, R.id.iv_add);
        bindModel.rl_action = (ProElement) source.findView(manager, object, R.id.rl_action);
    }


    @Override
    public void unBind(T bindModel) {
        bindModel.iv_pic = null;
        bindModel.tv_title = null;
        bindModel.tv_desp = null;
        bindModel.iv_add = null;
        bindModel.rl_action = null;
    }
}
