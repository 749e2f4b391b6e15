/*
 * Fills and clears the three view fields of a MainActivity: bind looks up the web layout, the
 * network-failure panel and the refresh button by resource id as plain MQElement, and unBind nulls
 * all three.
 */
package com.teltalia.caipu.main.activity;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class MainActivity$MQBinder<T extends MainActivity> implements MQBinderManager.MQBinder<T> {
  @Override
  public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object obj, T $this) {
    $this.wlMain = (m.query.main.MQElement)source.findView(manager, obj, com.teltalia.caipu.R.id.wl_main);
    $this.llNetworkFail = (m.query.main.MQElement)source.findView(manager, obj, com.teltalia.caipu.R.id.ll_network_fail);
    $this.btnRefresh = (m.query.main.MQElement)source.findView(manager, obj, com.teltalia.caipu.R.id.btn_refresh);
  }

  @Override
  public void unBind(T $this) {
    $this.wlMain = null;
    $this.llNetworkFail = null;
    $this.btnRefresh = null;
  }
}
