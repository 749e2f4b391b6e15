/*
 * Fills the six view fields of a YinshiSearchActivity by looking up each layout id through the
 * binder source, and clears them again on unBind. bind has to run before the activity uses any of
 * these fields, and after unBind every one of them is null.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class YinshiSearchActivity$MQBinder<T extends YinshiSearchActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object provider, T activity) {
        activity.fl_content = (ProElement) source.findView(manager, provider, R.id.fl_content);
        activity.llBox = (ProElement) source.findView(manager, provider, R.id.ll_box);
        activity.ivClose = (ProElement) source.findView(manager, provider, R.id.iv_close);
        activity.etKeyword = (ProElement) source.findView(manager, provider, R.id.et_keyword);
        activity.tvKeyword = (ProElement) source.findView(manager, provider, R.id.tv_keyword);
        activity.ivSearch = (ProElement) source.findView(manager, provider, R.id.iv_search);
    }

    @Override
    public void unBind(T activity) {
        // Clearing the fields drops the activity's references to its views. Any callback that
        // still runs afterwards would meet null fields.
        activity.fl_content = null;
        activity.llBox = null;
        activity.ivClose = null;
        activity.etKeyword = null;
        activity.tvKeyword = null;
        activity.ivSearch = null;
    }
}
