/*
 * Fills and clears the single tab layout field of a MyCookBookActivity: bind looks it up by
 * resource id through the binder source, and unBind nulls it.
 */
package com.teltalia.caipu.main.activity;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class MyCookBookActivity$MQBinder<T extends MyCookBookActivity> implements MQBinderManager.MQBinder<T> {
  @Override
  public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object obj, T $this) {
    $this.tlMain = (com.teltalia.caipu.main.ProElement)source.findView(manager, obj, com.teltalia.caipu.R.id.tl_main);
  }

  @Override
  public void unBind(T $this) {
    $this.tlMain = null;
  }
}
