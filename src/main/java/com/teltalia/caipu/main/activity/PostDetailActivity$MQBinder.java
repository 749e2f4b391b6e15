/*
 * Binds PostDetailActivity's tvTitle and wvMain fields from tv_title and wv_main through the given
 * MQBinderSource. unBind nulls both fields.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class PostDetailActivity$MQBinder<T extends PostDetailActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object object, T t) {
            t.tvTitle = (ProElement) source.findView(manager, object,
            R.id.tv_title);
            t.wvMain = (ProElement) source.findView(manager, object,
            R.id.wv_main);
    }

    @Override
    public void unBind(T t) {
            t.tvTitle = null;
            t.wvMain = null;
    }
}
