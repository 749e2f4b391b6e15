/*
 * Stores KouweiActivity's three bound views, found by id through $$.findView, into its fields in
 * bind, and sets the same three fields to null in unBind.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class KouweiActivity$MQBinder<T extends KouweiActivity> implements MQBinderManager.MQBinder<T>{

	@Override public void bind(MQManager $, MQBinderManager.MQBinderSource $$, Object $$$, T object){
		object.sl_main = ($$.findView($,$$$,R.id.sl_main));
		object.ll_main = ($$.findView($,$$$,R.id.ll_main));
		object.tv_save = ($$.findView($,$$$,R.id.tv_save));
	}

	@Override public void unBind(T object){
		object.sl_main = null;
		object.ll_main = null;
		object.tv_save = null;
	}
}
