/*
 * Wires the rv_my_cookbook view into TabMyCookBookCarCaiFragment's rvMyCookbook field on bind and
 * nulls it on unBind, so the fragment must not use that field after unbinding.
 */
package com.teltalia.caipu.main.fragment;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TabMyCookBookCarCaiFragment$MQBinder<T extends TabMyCookBookCarCaiFragment> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object id, T resolver) {
        T t = resolver;
        // The cast throws ClassCastException if the view under this id is not a ProElement.
        t.rvMyCookbook = (ProElement) source.findView(manager, id, R.id.rv_my_cookbook);
    }

    @Override
    public void unBind(T resolver) {
        T t = resolver;
        t.rvMyCookbook = null;
    }
}
