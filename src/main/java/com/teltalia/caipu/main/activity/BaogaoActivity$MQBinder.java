/*
 * Binds the wlMain element of a BaogaoActivity from its layout id, and unBind clears it to null.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class BaogaoActivity$MQBinder<T extends com.teltalia.caipu.main.activity.BaogaoActivity> implements  MQBinderManager.MQBinder<T> {
	@Override
	public void bind(MQManager that, MQBinderManager.MQBinderSource source, Object view,T instance) {
		instance.wlMain= source.findView(that,view,R.id.wlMain);
	}

	@Override
	public void unBind(T instance) {
		instance.wlMain= null;
	}
}
