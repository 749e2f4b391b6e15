/*
 * Binds the layout's iv_share view into the fragment's ivShare field as a ProElement, and clears
 * it to null on unbind.
 */
package com.teltalia.caipu.main.fragment;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TabHomeShaiFragment$MQBinder<T extends TabHomeShaiFragment> implements MQBinderManager.MQBinder<T> {
    public void bind(MQManager query, MQBinderManager.MQBinderSource source, Object rootView, T t) {
        t.ivShare = (ProElement)source.findView(query, rootView, R.id.iv_share);
    }

    public void unBind(T t) {
        t.ivShare = null;
    }
}
