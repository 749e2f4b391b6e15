/*
 * Binds the tl_main view to the activity's tlMain field as a ProElement, and unBind sets that
 * field back to null.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class FoodGuzhongActivity$MQBinder<T extends FoodGuzhongActivity> implements MQBinderManager.MQBinder<T> {

	@Override
	public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object binder,T object) {
		object.tlMain = (ProElement)source.findView(manager,binder,R.id.tl_main);
	}

	@Override
	public void unBind(T object) {
		object.tlMain = null;
	}
}
