/*
 * Fills and clears the seven view fields of a LoginActivity. bind looks up each view by resource
 * id through the binder source and casts it to ProElement: the register and login buttons, the
 * username and password fields, and the three third-party login buttons. unBind sets every one of
 * those fields back to null, so the activity no longer holds the views.
 */
package com.teltalia.caipu.main.activity;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class LoginActivity$MQBinder<T extends LoginActivity> implements MQBinderManager.MQBinder<T> {
  @Override
  public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object obj, T $this) {
    // Each cast requires the id to resolve to a ProElement; a view of any other type fails here
    // with a ClassCastException.
    $this.btnRegist = (com.teltalia.caipu.main.ProElement)source.findView(manager, obj, com.teltalia.caipu.R.id.btn_regist);
    $this.etUsername = (com.teltalia.caipu.main.ProElement)source.findView(manager, obj, com.teltalia.caipu.R.id.et_username);
    $this.etPassword = (com.teltalia.caipu.main.ProElement)source.findView(manager, obj, com.teltalia.caipu.R.id.et_password);
    $this.btnLogin = (com.teltalia.caipu.main.ProElement)source.findView(manager, obj, com.teltalia.caipu.R.id.btn_login);
    $this.btnLoginWechat = (com.teltalia.caipu.main.ProElement)source.findView(manager, obj, com.teltalia.caipu.R.id.btn_login_wechat);
    $this.btnLoginQQ = (com.teltalia.caipu.main.ProElement)source.findView(manager, obj, com.teltalia.caipu.R.id.btn_login_qq);
    $this.btnLoginWeibo = (com.teltalia.caipu.main.ProElement)source.findView(manager, obj, com.teltalia.caipu.R.id.btn_login_weibo);
  }

  @Override
  public void unBind(T $this) {
    $this.btnRegist = null;
    $this.etUsername = null;
    $this.etPassword = null;
    $this.btnLogin = null;
    $this.btnLoginWechat = null;
    $this.btnLoginQQ = null;
    $this.btnLoginWeibo = null;
  }
}
