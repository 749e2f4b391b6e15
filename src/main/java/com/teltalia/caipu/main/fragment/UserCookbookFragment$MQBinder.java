/*
 * Binds three views of the user cook book layout into UserCookbookFragment's fields on bind, each
 * looked up by its own id and cast to ProElement. unBind nulls all three.
 */
package com.teltalia.caipu.main.fragment;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class UserCookbookFragment$MQBinder<T extends UserCookbookFragment> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object id, T resolver) {
        T t = resolver;
        t.rl_article_list = (ProElement) source.findView(manager, id, R.id.rl_article_list);
        t.rvArticleList = (ProElement) source.findView(manager, id, R.id.rv_article_list);
        t.tv_no_data = (ProElement) source.findView(manager, id, R.id.tv_no_data);
    }

    @Override
    public void unBind(T resolver) {
        T t = resolver;
        // After this, getScrollableView in the fragment falls back to a ScrollView.
        t.rl_article_list = null;
        t.rvArticleList = null;
        t.tv_no_data = null;
    }
}
