package com.teltalia.caipu.main.fragment;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Fills rvMyCollection from R.id.rv_my_create (the layout is shared with the create tab) on bind
 * and clears it on unBind.
 */
public class TabMyCollectionCookBookFragment$MQBinder<T extends TabMyCollectionCookBookFragment> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object id, T resolver) {
        T t = resolver;
        t.rvMyCollection = (ProElement) source.findView(manager, id, R.id.rv_my_create);
    }

    @Override
    public void unBind(T resolver) {
        T t = resolver;
        t.rvMyCollection = null;
    }
}
