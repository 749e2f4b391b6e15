/*
 * Binds the tl_main, hv_main and vp_main views to the activity's tlMain, hvMain and vpMain fields
 * as ProElement, and unBind sets all three back to null.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class HeaderViewActivity$MQBinder<T extends HeaderViewActivity> implements MQBinderManager.MQBinder<T> {

	@Override
	public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object binder,T object) {
		object.tlMain = (ProElement)source.findView(manager,binder,R.id.tl_main);
		object.hvMain = (ProElement)source.findView(manager,binder,R.id.hv_main);
		object.vpMain = (ProElement)source.findView(manager,binder,R.id.vp_main);
	}

	@Override
	public void unBind(T object) {
		object.tlMain = null;
		object.hvMain = null;
		object.vpMain = null;
	}
}
