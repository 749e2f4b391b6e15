/*
 * Fills each view field of PostActivity, or of a subclass through the generic bound, by looking up
 * its layout id through the supplied binder source. unBind nulls the same fields. bind must run
 * before the activity touches any of these fields, and after unBind every one of them is null
 * again.
 */
package com.teltalia.community.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class PostActivity$MQBinder<T extends PostActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager mq, MQBinderManager.MQBinderSource source, Object object, T t) {
        // Each lookup casts the found view to ProElement. The field-to-id pairs repeat the
        // @MQBindElement values on the activity's fields, so a renamed field or id has to change
        // in both places.
        t.tv_publish_comment = (ProElement) source.findView(mq, object, R.id.tv_publish_comment);
        t.iv_pic = (ProElement) source.findView(mq, object, R.id.iv_pic);
        t.tv_author_name = (ProElement) source.findView(mq, object, R.id.tv_author_name);
        t.iv_avatar = (ProElement) source.findView(mq, object, R.id.iv_avatar);
        t.wv_main = (ProElement) source.findView(mq, object, R.id.wv_main);
        t.ll_comment_box = (ProElement) source.findView(mq, object, R.id.ll_comment_box);
        t.et_comment_content = (ProElement) source.findView(mq, object, R.id.et_comment_content);
        t.ll_action_share = (ProElement) source.findView(mq, object, R.id.ll_action_share);
        t.rv_comments = (ProElement) source.findView(mq, object, R.id.rv_comments);
        t.tvAllComments = (ProElement) source.findView(mq, object, R.id.tv_all_comments);
        t.tvNoComment = (ProElement) source.findView(mq, object, R.id.tv_no_comment);
        t.llActionCollection = (ProElement) source.findView(mq, object, R.id.ll_action_collection);
        t.iv_collection = (ProElement) source.findView(mq, object, R.id.iv_collection);
        t.tv_delete = (ProElement) source.findView(mq, object, R.id.tv_delete);
        t.ll_author_box = (ProElement) source.findView(mq, object, R.id.ll_author_box);

    }

    @Override
    public void unBind(T t) {
        // Clears the same fifteen fields that bind sets, so the activity keeps no view references
        // after unbinding.
        t.tv_publish_comment = null;
        t.iv_pic = null;
        t.tv_author_name = null;
        t.iv_avatar = null;
        t.wv_main = null;
        t.ll_comment_box = null;
        t.et_comment_content = null;
        t.ll_action_share = null;
        t.rv_comments = null;
        t.tvAllComments = null;
        t.tvNoComment = null;
        t.llActionCollection = null;
        t.iv_collection = null;
        t.tv_delete = null;
        t.ll_author_box = null;
    }
}
