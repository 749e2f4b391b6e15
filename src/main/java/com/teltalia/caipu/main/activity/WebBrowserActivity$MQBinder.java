/*
 * Puts the element with the wlMain resource id, found through the given binder source, into
 * WebBrowserActivity.wlMain, and unBind sets it back to null.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class WebBrowserActivity$MQBinder<T extends WebBrowserActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object source_value, T tActivity) {
        tActivity.wlMain = source.findView(manager, source_value, R.id.wlMain);
    }

    @Override
    public void unBind(T tActivity) {
        tActivity.wlMain = null;
    }
}
