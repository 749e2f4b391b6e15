/*
 * Fills and clears the four view fields of a KouweiViewHolder. bind finds each one by resource id
 * through the binder source and casts it to ProElement, and unBind sets all four to null.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class KouweiAdapter$KouweiViewHolder$MQBinder<T extends KouweiAdapter.KouweiViewHolder>
  implements MQBinderManager.MQBinder<T>
{

  @Override
  public void bind(MQManager mqManager, MQBinderManager.MQBinderSource mqBinderSource, Object targetClass, T t)
  {

    KouweiAdapter.KouweiViewHolder t1 = t;
    t1.iv_img = (ProElement)mqBinderSource.findView(mqManager, targetClass, R.id.iv_img);
    t1.iv_del = (ProElement)mqBinderSource.findView(mqManager, targetClass, R.id.iv_del);
    t1.tv_title = (ProElement)mqBinderSource.findView(mqManager, targetClass, R.id.tv_title);
    // rl_action is the tile whose click listener KouweiAdapter sets or clears, depending on
    // whether the bound entry is null.
    t1.rl_action = (ProElement)mqBinderSource.findView(mqManager, targetClass, R.id.rl_action);
  }

  @Override
  public void unBind(T t)
  {
    KouweiAdapter.KouweiViewHolder t1 = t;
    t1.iv_img = null;
    t1.iv_del = null;
    t1.tv_title = null;
    t1.rl_action = null;
  }
}
