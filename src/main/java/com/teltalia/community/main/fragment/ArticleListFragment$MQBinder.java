/*
 * Binds ArticleListFragment's three view fields: bind looks each one up by its layout id through
 * the given source and casts it to ProElement, and unBind sets the same three fields back to null,
 * so the fragment sees null views after unbinding.
 */
package com.teltalia.community.main.fragment;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ArticleListFragment$MQBinder<T extends ArticleListFragment> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object findId, T object) {
        object.rvArticleList = (ProElement) source.findView(manager, findId,R.id.rv_article_list);
        object.tv_no_data = (ProElement) source.findView(manager, findId,R.id.tv_no_data);
        object.rl_article_list = (ProElement) source.findView(manager, findId,R.id.rl_article_list);
    }

    @Override
    public void unBind(T object) {
        object.rvArticleList = null;
        object.tv_no_data = null;
        object.rl_article_list = null;
    }
}
