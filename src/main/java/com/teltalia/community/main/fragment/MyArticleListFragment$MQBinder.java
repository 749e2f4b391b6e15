/*
 * Binds MyArticleListFragment's empty-state label and list: bind finds each one by layout id
 * through the source and casts it to ProElement, and unBind nulls both fields.
 */
package com.teltalia.community.main.fragment;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class MyArticleListFragment$MQBinder<T extends MyArticleListFragment> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object findId, T object) {
        object.tv_no_data = (ProElement) source.findView(manager, findId,R.id.tv_no_data);
        object.rv_list = (ProElement) source.findView(manager, findId,R.id.rv_list);
    }

    @Override
    public void unBind(T object) {
        object.tv_no_data = null;
        object.rv_list = null;
    }
}
