/*
 * Fills the three view fields of a CookBookCarLiaoItemViewHolder (name, amount and ready icon) by
 * looking up their ids through the binder source, and unBind sets the same three back to null.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CookBookCarLiaoItemAdapter$CookBookCarLiaoItemViewHolder$MQBinder<T extends CookBookCarLiaoItemAdapter.CookBookCarLiaoItemViewHolder> implements MQBinderManager.MQBinder<T> {

  @Override
  public void bind(MQManager dollar, MQBinderManager.MQBinderSource source, Object s, T target) {
    target.tvName = (ProElement)source.findView(dollar, s, R.id.tv_name);
    target.tvValue = (ProElement)source.findView(dollar, s, R.id.tv_value);
    target.ivReady = (ProElement)source.findView(dollar, s, R.id.iv_ready);
  }

  @Override
  public void unBind(T target) {
    target.tvName = null;
    target.tvValue = null;
    target.ivReady = null;
  }
}
