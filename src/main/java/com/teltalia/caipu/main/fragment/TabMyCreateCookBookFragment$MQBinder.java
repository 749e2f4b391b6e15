/*
 * Wires the rv_my_create view into TabMyCreateCookBookFragment's rvMyCreate field on bind and
 * nulls it on unBind, so the fragment must not use that field after unbinding.
 */
package com.teltalia.caipu.main.fragment;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TabMyCreateCookBookFragment$MQBinder<T extends TabMyCreateCookBookFragment> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object id, T resolver) {
        T t = resolver;
        t.rvMyCreate = (ProElement) source.findView(manager, id, R.id.rv_my_create);
    }

    @Override
    public void unBind(T resolver) {
        T t = resolver;
        t.rvMyCreate = null;
    }
}
