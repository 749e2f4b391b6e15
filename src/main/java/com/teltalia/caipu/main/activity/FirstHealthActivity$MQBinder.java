/*
 * Wires the activity's three annotated view fields to their layout views. bind looks up each id
 * through the source and casts the result to ProElement. unBind sets the same three fields back to
 * null.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class FirstHealthActivity$MQBinder<T extends FirstHealthActivity> implements MQBinderManager.MQBinder<T> {

	@Override
	public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object binder,T object) {
		object.flowlayout_zhuangtai = (ProElement)source.findView(manager,binder,R.id.flowlayout_zhuangtai);
		object.flowlayout_kouwei = (ProElement)source.findView(manager,binder,R.id.flowlayout_kouwei);
		object.btn_save = (ProElement)source.findView(manager,binder,R.id.btn_save);
	}

	@Override
	public void unBind(T object) {
		object.flowlayout_zhuangtai = null;
		object.flowlayout_kouwei = null;
		object.btn_save = null;
	}
}
