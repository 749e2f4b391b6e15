/*
 * Fills and clears the three view fields of an ingredient row holder. bind looks each one up by
 * resource id through the binder source and casts it to ProElement, and unBind sets all three back
 * to null.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class IngredientsAdapter$MaterialViewHolder$MQBinder<T extends IngredientsAdapter.MaterialViewHolder>
  implements MQBinderManager.MQBinder<T>
{

  @Override
  public void bind(MQManager mqManager, MQBinderManager.MQBinderSource mqBinderSource, Object targetClass, T t)
  {

    IngredientsAdapter.MaterialViewHolder t1 = t;
    // The ids match the @MQBindElement annotations on the holder fields, so etName is filled from
    // tv_name.
    t1.etName = (ProElement)mqBinderSource.findView(mqManager, targetClass, R.id.tv_name);
    t1.rlActionDetail = (ProElement)mqBinderSource.findView(mqManager, targetClass, R.id.rl_action_detail);
    t1.etValue = (ProElement)mqBinderSource.findView(mqManager, targetClass, R.id.tv_value);
  }

  @Override
  public void unBind(T t)
  {
    IngredientsAdapter.MaterialViewHolder t1 = t;
    t1.etName = null;
    t1.rlActionDetail = null;
    t1.etValue = null;
  }
}
