/*
 * Fills the five view fields of a ZuCaiActivity from their layout ids through the binder source,
 * and sets them back to null on unBind. The activity's click handlers and updateSelect depend on
 * these fields, so bind must happen before onInit uses them.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ZuCaiActivity$MQBinder<T extends ZuCaiActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object provider, T activity) {
        activity.iv_back = (ProElement) source.findView(manager, provider, R.id.iv_back);
        activity.tv_zucai = (ProElement) source.findView(manager, provider, R.id.tv_zucai);
        activity.rl_search_box = (ProElement) source.findView(manager, provider, R.id.rl_search_box);
        activity.ll_tag_box = (ProElement) source.findView(manager, provider, R.id.ll_tag_box);
        activity.tv_yixuan = (ProElement) source.findView(manager, provider, R.id.tv_yixuan);
    }

    @Override
    public void unBind(T activity) {
        activity.iv_back = null;
        activity.tv_zucai = null;
        activity.rl_search_box = null;
        activity.ll_tag_box = null;
        activity.tv_yixuan = null;
    }
}
