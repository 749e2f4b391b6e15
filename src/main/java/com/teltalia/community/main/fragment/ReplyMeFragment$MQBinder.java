/*
 * Binds ReplyMeFragment's five view fields (bottom reply bar, send button, comment input, empty
 * label and list): bind finds each one by layout id through the source and casts it to ProElement,
 * and unBind nulls all five.
 */
package com.teltalia.community.main.fragment;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ReplyMeFragment$MQBinder<T extends ReplyMeFragment> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object findId, T object) {
        object.rl_actoon_bottom = (ProElement) source.findView(manager, findId, R.id.rl_actoon_bottom);
        object.tv_publish_comment = (ProElement) source.findView(manager, findId, R.id.tv_publish_comment);
        object.et_comment_content = (ProElement) source.findView(manager, findId, R.id.et_comment_content);
        object.tv_no_data = (ProElement) source.findView(manager, findId, R.id.tv_no_data);
        object.rv_list = (ProElement) source.findView(manager, findId, R.id.rv_list);
    }

    @Override
    public void unBind(T object) {
        object.rl_actoon_bottom = null;
        object.tv_publish_comment = null;
        object.et_comment_content = null;
        object.tv_no_data = null;
        object.rv_list = null;
    }
}
