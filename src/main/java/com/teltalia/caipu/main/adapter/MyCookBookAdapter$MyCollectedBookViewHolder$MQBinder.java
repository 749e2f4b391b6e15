/*
 * Fills and clears the seven view fields of a cookbook card holder. bind looks each one up by
 * resource id through the binder source and casts it to ProElement, and unBind sets them all to
 * null. Each id matches the @MQBindElement annotation on the field it fills.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class MyCookBookAdapter$MyCollectedBookViewHolder$MQBinder<T extends MyCookBookAdapter.MyCollectedBookViewHolder>
  implements MQBinderManager.MQBinder<T>
{

  @Override
  public void bind(MQManager mqManager, MQBinderManager.MQBinderSource mqBinderSource, Object targetClass, T t)
  {

    MyCookBookAdapter.MyCollectedBookViewHolder t1 = t;
    t1.tvDescript = (ProElement)mqBinderSource.findView(mqManager, targetClass, R.id.tv_descript);
    t1.ivActionEdit = (ProElement)mqBinderSource.findView(mqManager, targetClass, R.id.iv_action_edit);
    t1.ivActionDel = (ProElement)mqBinderSource.findView(mqManager, targetClass, R.id.iv_action_del);
    t1.tvTitle = (ProElement)mqBinderSource.findView(mqManager, targetClass, R.id.tv_title);
    t1.ivPic = (ProElement)mqBinderSource.findView(mqManager, targetClass, R.id.iv_pic);
    t1.llMainBox = (ProElement)mqBinderSource.findView(mqManager, targetClass, R.id.ll_main_box);
    // wl_tags is the container whose children MyCookBookAdapter removes and adds again on each
    // bind.
    t1.wlTags = (ProElement)mqBinderSource.findView(mqManager, targetClass, R.id.wl_tags);
  }

  @Override
  public void unBind(T t)
  {
    // Setting every field to null drops the holder's references to the row views until the next
    // bind.
    MyCookBookAdapter.MyCollectedBookViewHolder t1 = t;
    t1.tvDescript = null;
    t1.ivActionEdit = null;
    t1.ivActionDel = null;
    t1.tvTitle = null;
    t1.ivPic = null;
    t1.llMainBox = null;
    t1.wlTags = null;
  }
}
