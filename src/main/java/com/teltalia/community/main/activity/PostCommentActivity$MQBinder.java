/*
 * Fills and clears the four view fields of the comment-list screen. bind looks up each field by
 * its layout id through the given binder source and casts it to ProElement, and unBind sets the
 * same fields back to null.
 */
package com.teltalia.community.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class PostCommentActivity$MQBinder<T extends PostCommentActivity> implements MQBinderManager.MQBinder<T> {
  @Override
  public void bind(MQManager _mq, MQBinderManager.MQBinderSource _source,
                   Object _activityOrView, T target) {
    // The ids here must match the annotated fields of PostCommentActivity, and bind has to run
    // before onInit reads any of these fields.
    target.rl_actoon_bottom = (ProElement)_source.findView(_mq, _activityOrView, R.id.rl_actoon_bottom);
    target.tv_publish_comment = (ProElement)_source.findView(_mq, _activityOrView, R.id.tv_publish_comment);
    target.et_comment_content = (ProElement)_source.findView(_mq, _activityOrView, R.id.et_comment_content);
    target.rv_main = (ProElement)_source.findView(_mq, _activityOrView, R.id.rv_main);
  }

  @Override
  public void unBind(final T target) {
    target.rl_actoon_bottom = null;
    target.tv_publish_comment = null;
    target.et_comment_content = null;
    target.rv_main = null;
  }
}
