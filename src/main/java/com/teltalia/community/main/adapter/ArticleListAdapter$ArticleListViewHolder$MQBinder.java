/*
 * Fills an ArticleListViewHolder's six element fields from a row view and clears them again. bind
 * resolves each field through source.findView, using the manager, the row object o and one
 * resource id, then casts the result to ProElement. unBind sets the same six fields to null. The
 * ids match the holder's @MQBindElement annotations, so bind has to run before
 * ArticleListAdapter.onBind reads the fields.
 */
package com.teltalia.community.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ArticleListAdapter$ArticleListViewHolder$MQBinder<T extends ArticleListAdapter.ArticleListViewHolder> implements MQBinderManager.MQBinder<T> {
    public ArticleListAdapter$ArticleListViewHolder$MQBinder() {   }

    public void bind(MQManager mqManager, MQBinderManager.MQBinderSource source, Object o, T bindInfo) {
        bindInfo.iv_image = (ProElement)source.findView(mqManager, o, R.id.iv_image);
        bindInfo.iv_avatar = (ProElement)source.findView(mqManager, o, R.id.iv_avatar);
        bindInfo.ll_action_main = (ProElement)source.findView(mqManager, o, R.id.ll_action_main);
        bindInfo.tv_name = (ProElement)source.findView(mqManager, o, R.id.tv_name);
        bindInfo.tv_hits = (ProElement)source.findView(mqManager, o, R.id.tv_hits);
        bindInfo.tv_desp = (ProElement)source.findView(mqManager, o, R.id.tv_desp);
    }

    public void unBind(T bindInfo) {
        bindInfo.iv_image = null;
        bindInfo.iv_avatar = null;
        bindInfo.ll_action_main = null;
        bindInfo.tv_name = null;
        bindInfo.tv_hits = null;
        bindInfo.tv_desp = null;
    }
}
