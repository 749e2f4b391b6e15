/*
 * Connects a CookBookCarItemViewHolder to its row views: bind looks up each of the eleven view ids
 * through the binder source and stores the result, cast to ProElement, in the holder field of the
 * same name, and unBind sets those same eleven fields back to null. The ids match the
 * @MQBindElement annotations on the holder's fields, so a field added there needs a line in both
 * methods.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CookBookCarItemAdapter$CookBookCarItemViewHolder$MQBinder<T extends CookBookCarItemAdapter.CookBookCarItemViewHolder> implements MQBinderManager.MQBinder<T> {

  @Override
  public void bind(MQManager dollar, MQBinderManager.MQBinderSource source, Object s, T target) {
    target.rvLiao = (ProElement)source.findView(dollar, s, R.id.rv_liao);
    target.ivPic = (ProElement)source.findView(dollar, s, R.id.iv_pic);
    target.tvName = (ProElement)source.findView(dollar, s, R.id.tv_name);
    target.tvDel = (ProElement)source.findView(dollar, s, R.id.tv_del);
    target.tvGongyi = (ProElement)source.findView(dollar, s, R.id.tv_gongyi);
    target.tvWeidao = (ProElement)source.findView(dollar, s, R.id.tv_weidao);
    target.tvShijian = (ProElement)source.findView(dollar, s, R.id.tv_shijian);
    target.tvReliang = (ProElement)source.findView(dollar, s, R.id.tv_reliang);
    target.llReliang = (ProElement)source.findView(dollar, s, R.id.ll_reliang);
    target.llShijian = (ProElement)source.findView(dollar, s, R.id.ll_shijian);
    target.llCookbookBox = (ProElement)source.findView(dollar, s, R.id.ll_cookbook_box);
  }

  @Override
  public void unBind(T target) {
    // The holder's inner ingredient adapter is not among these fields and is left as it is.
    target.rvLiao = null;
    target.ivPic = null;
    target.tvName = null;
    target.tvDel = null;
    target.tvGongyi = null;
    target.tvWeidao = null;
    target.tvShijian = null;
    target.tvReliang = null;
    target.llReliang = null;
    target.llShijian = null;
    target.llCookbookBox = null;
  }
}
