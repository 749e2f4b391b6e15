/*
 * Fills and clears the three view fields of CreatePostActivity. MQBinderManager finds this class
 * by name and calls bind with the activity as the view source.
 */
package com.teltalia.community.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CreatePostActivity$MQBinder<T extends CreatePostActivity> implements MQBinderManager.MQBinder<T> {
  @Override
  public void bind(MQManager _mq, MQBinderManager.MQBinderSource _source,
                   Object _activityOrView, T target) {
    // This cast holds only while the configured binder element class is ProElement or a subclass
    // of it. A view id missing from the layout leaves the field null.
    target.iv_image = (ProElement)_source.findView(_mq, _activityOrView, R.id.iv_image);
    target.et_content = (ProElement)_source.findView(_mq, _activityOrView, R.id.et_content);
    target.ll_categorys = (ProElement)_source.findView(_mq, _activityOrView, R.id.ll_categorys);
  }

  /**
   * After unbinding, the activity's view fields are null and must not be used.
   */
  @Override
  public void unBind(final T target) {
    target.iv_image = null;
    target.et_content = null;
    target.ll_categorys = null;
  }
}
