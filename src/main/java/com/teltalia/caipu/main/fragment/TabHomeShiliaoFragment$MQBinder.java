/*
 * Binds shiliao_cate_list and layout_search from the root view into the fragment and clears both
 * on unbind. No cast is needed because the fields are plain MQElement.
 */
package com.teltalia.caipu.main.fragment;

import com.teltalia.caipu.R;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TabHomeShiliaoFragment$MQBinder<T extends TabHomeShiliaoFragment> implements MQBinderManager.MQBinder<T> {
    public void bind(MQManager query, MQBinderManager.MQBinderSource source, Object rootView, T t) {
        t.shiliao_cate_list = source.findView(query, rootView, R.id.shiliao_cate_list);
        t.layout_search = source.findView(query, rootView, R.id.layout_search);
    }

    public void unBind(T t) {
        t.shiliao_cate_list = null;
        t.layout_search = null;
    }
}
