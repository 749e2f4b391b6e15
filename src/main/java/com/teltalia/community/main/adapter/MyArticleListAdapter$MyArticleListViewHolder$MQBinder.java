/*
 * Looks up the four element fields of a MyArticleListViewHolder by resource id through
 * source.findView, casts each result to ProElement and stores it. unBind resets all four to null.
 * The ids mirror the holder's @MQBindElement annotations, and MyArticleListAdapter.onBind reads
 * the fields only after bind has run.
 */
package com.teltalia.community.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class MyArticleListAdapter$MyArticleListViewHolder$MQBinder<T extends MyArticleListAdapter.MyArticleListViewHolder> implements MQBinderManager.MQBinder<T> {
    public MyArticleListAdapter$MyArticleListViewHolder$MQBinder() {   }

    public void bind(MQManager mqManager, MQBinderManager.MQBinderSource source, Object o, T bindInfo) {
        bindInfo.tv_descript = (ProElement)source.findView(mqManager, o, R.id.tv_descript);
        bindInfo.tv_time = (ProElement)source.findView(mqManager, o, R.id.tv_time);
        bindInfo.iv_pic = (ProElement)source.findView(mqManager, o, R.id.iv_pic);
        bindInfo.ll_main_box = (ProElement)source.findView(mqManager, o, R.id.ll_main_box);
    }

    public void unBind(T bindInfo) {
        bindInfo.tv_descript = null;
        bindInfo.tv_time = null;
        bindInfo.iv_pic = null;
        bindInfo.ll_main_box = null;
    }
}
