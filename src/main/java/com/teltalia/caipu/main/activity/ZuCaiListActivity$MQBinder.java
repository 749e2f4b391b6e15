/*
 * Fills the grid and refresh layout fields of a ZuCaiListActivity from their layout ids, and nulls
 * them on unBind. onInit relies on both fields being bound.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ZuCaiListActivity$MQBinder<T extends ZuCaiListActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object provider, T activity) {
        // Both lookups are cast to ProElement before use.
        activity.rv_cookbook = (ProElement) source.findView(manager, provider, R.id.rv_cookbook);
        activity.rl_cookbook = (ProElement) source.findView(manager, provider, R.id.rl_cookbook);
    }

    @Override
    public void unBind(T activity) {
        activity.rv_cookbook = null;
        activity.rl_cookbook = null;
    }
}
