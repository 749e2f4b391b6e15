/*
 * Puts YijiActivity's web layout and nav box elements into its two fields, found by resource id
 * through the given binder source and cast to ProElement. unBind sets both fields back to null.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class YijiActivity$MQBinder<T extends YijiActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object source_value, T tActivity) {
        tActivity.wlMain = (ProElement)source.findView(manager, source_value, R.id.wl_main);
        tActivity.rlNavBox = (ProElement)source.findView(manager, source_value, R.id.rl_nav_box);
    }

    @Override
    public void unBind(T tActivity) {
        tActivity.wlMain = null;
        tActivity.rlNavBox = null;
    }
}
