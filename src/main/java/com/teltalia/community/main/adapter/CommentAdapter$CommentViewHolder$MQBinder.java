/*
 * Assigns a CommentViewHolder's seven element fields from a row view and nulls them in unBind.
 * Each bind line asks source.findView for one resource id within the row object o and casts the
 * result to ProElement. The ids are the same as the holder's @MQBindElement annotations.
 * CommentAdapter.onBind reads these fields, so they are usable only between bind and unBind.
 */
package com.teltalia.community.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CommentAdapter$CommentViewHolder$MQBinder<T extends CommentAdapter.CommentViewHolder> implements MQBinderManager.MQBinder<T> {
    public CommentAdapter$CommentViewHolder$MQBinder() {    }

    public void bind(MQManager mqManager, MQBinderManager.MQBinderSource source, Object o, T bindInfo) {
        bindInfo.iv_avatar = (ProElement)source.findView(mqManager, o, R.id.iv_avatar);
        bindInfo.tv_name = (ProElement)source.findView(mqManager, o, R.id.tv_name);
        bindInfo.tv_time = (ProElement)source.findView(mqManager, o, R.id.tv_time);
        bindInfo.tv_reply = (ProElement)source.findView(mqManager, o, R.id.tv_reply);
        bindInfo.tv_content = (ProElement)source.findView(mqManager, o, R.id.tv_content);
        bindInfo.ll_user = (ProElement)source.findView(mqManager, o, R.id.ll_user);
        bindInfo.ll_comments = (ProElement)source.findView(mqManager, o, R.id.ll_comments);
    }

    public void unBind(T bindInfo) {
        bindInfo.iv_avatar = null;
        bindInfo.tv_name = null;
        bindInfo.tv_time = null;
        bindInfo.tv_reply = null;
        bindInfo.tv_content = null;
        bindInfo.ll_user = null;
        bindInfo.ll_comments = null;
    }
}
