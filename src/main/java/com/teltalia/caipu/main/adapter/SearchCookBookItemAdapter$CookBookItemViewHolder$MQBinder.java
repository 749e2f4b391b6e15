/*
 * Fills and clears the six view fields of a search result holder. bind finds each one by resource
 * id through the binder source and casts it to ProElement, and unBind sets every one back to null.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class SearchCookBookItemAdapter$CookBookItemViewHolder$MQBinder<T extends SearchCookBookItemAdapter.CookBookItemViewHolder>
  implements MQBinderManager.MQBinder<T>
{

  @Override
  public void bind(MQManager mqManager, MQBinderManager.MQBinderSource mqBinderSource, Object targetClass, T t)
  {

    SearchCookBookItemAdapter.CookBookItemViewHolder t1 = t;
    t1.llMainBox = (ProElement)mqBinderSource.findView(mqManager, targetClass, R.id.ll_main_box);
    t1.ivPic = (ProElement)mqBinderSource.findView(mqManager, targetClass, R.id.iv_pic);
    t1.wlTags = (ProElement)mqBinderSource.findView(mqManager, targetClass, R.id.wl_tags);
    t1.tvIngredient = (ProElement)mqBinderSource.findView(mqManager, targetClass, R.id.tv_ingredient);
    t1.tvName = (ProElement)mqBinderSource.findView(mqManager, targetClass, R.id.tv_name);
    // tv_yinshi is the button that SearchCookBookItemAdapter relabels and recolors by calory on
    // every bind.
    t1.tv_yinshi = (ProElement)mqBinderSource.findView(mqManager, targetClass, R.id.tv_yinshi);
  }

  @Override
  public void unBind(T t)
  {
    // Nulling the fields drops the holder's references to the row views until the next bind.
    SearchCookBookItemAdapter.CookBookItemViewHolder t1 = t;
    t1.llMainBox = null;
    t1.ivPic = null;
    t1.wlTags = null;
    t1.tvIngredient = null;
    t1.tvName = null;
    t1.tv_yinshi = null;
  }
}
