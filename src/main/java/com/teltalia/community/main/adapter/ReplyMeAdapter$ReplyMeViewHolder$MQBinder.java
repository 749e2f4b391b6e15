/*
 * Binds the six element fields of a ReplyMeViewHolder and clears all of them in unBind. bind
 * resolves each resource id with source.findView inside the row object and casts the result to
 * ProElement. The field set and ids follow the holder's @MQBindElement annotations.
 * ReplyMeAdapter.onBind tests tv_post for null before using it, while it uses the other five
 * directly.
 */
package com.teltalia.community.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ReplyMeAdapter$ReplyMeViewHolder$MQBinder<T extends ReplyMeAdapter.ReplyMeViewHolder> implements MQBinderManager.MQBinder<T> {
    public ReplyMeAdapter$ReplyMeViewHolder$MQBinder() {    }

    public void bind(MQManager mqManager, MQBinderManager.MQBinderSource source, Object o, T bindInfo) {
        bindInfo.iv_avatar = (ProElement)source.findView(mqManager, o, R.id.iv_avatar);
        bindInfo.tv_name = (ProElement)source.findView(mqManager, o, R.id.tv_name);
        bindInfo.tv_time = (ProElement)source.findView(mqManager, o, R.id.tv_time);
        bindInfo.tv_reply = (ProElement)source.findView(mqManager, o, R.id.tv_reply);
        bindInfo.tv_content = (ProElement)source.findView(mqManager, o, R.id.tv_content);
        bindInfo.tv_post = (ProElement)source.findView(mqManager, o, R.id.tv_post);
    }

    public void unBind(T bindInfo) {
        bindInfo.iv_avatar = null;
        bindInfo.tv_name = null;
        bindInfo.tv_time = null;
        bindInfo.tv_reply = null;
        bindInfo.tv_content = null;
        bindInfo.tv_post = null;
    }
}
