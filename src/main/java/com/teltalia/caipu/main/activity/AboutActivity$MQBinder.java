/*
 * Fills the four ProElement fields of an AboutActivity from their layout ids through the binder
 * source, and unBind sets them back to null so the activity holds no view references afterwards.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class AboutActivity$MQBinder<T extends com.teltalia.caipu.main.activity.AboutActivity> implements  MQBinderManager.MQBinder<T> {
	@Override
	public void bind(MQManager that, MQBinderManager.MQBinderSource source, Object view,T instance) {
		// Each lookup is cast to ProElement, so the source must produce that element type for
		// these ids or the cast throws ClassCastException.
		instance.tvTitle= (com.teltalia.caipu.main.ProElement)source.findView(that,view,R.id.tv_title);
		instance.rlRecommend= (com.teltalia.caipu.main.ProElement)source.findView(that,view,R.id.rl_recommend);
		instance.tvXieyi= (com.teltalia.caipu.main.ProElement)source.findView(that,view,R.id.tv_xieyi);
		instance.tvYinsi= (com.teltalia.caipu.main.ProElement)source.findView(that,view,R.id.tv_yinsi);
	}

	@Override
	public void unBind(T instance) {
		instance.tvTitle= null;
		instance.rlRecommend= null;
		instance.tvXieyi= null;
		instance.tvYinsi= null;
	}
}
