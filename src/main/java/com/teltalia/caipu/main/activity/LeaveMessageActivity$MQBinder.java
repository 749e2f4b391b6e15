/*
 * Fills and clears the one view field of a LeaveMessageActivity: bind looks up et_main through the
 * binder source and casts it to ProElement, and unBind sets it back to null.
 */
package com.teltalia.caipu.main.activity;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class LeaveMessageActivity$MQBinder<T extends LeaveMessageActivity> implements MQBinderManager.MQBinder<T> {
  @Override
  public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object obj, T $this) {
    $this.et_main = (com.teltalia.caipu.main.ProElement)source.findView(manager, obj, com.teltalia.caipu.R.id.et_main);
  }

  @Override
  public void unBind(T $this) {
    $this.et_main = null;
  }
}
