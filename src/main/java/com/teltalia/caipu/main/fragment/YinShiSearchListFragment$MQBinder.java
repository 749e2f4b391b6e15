/*
 * Fills the fragment's rv_list field with the view found under R.id.rv_list, cast to ProElement,
 * and sets it back to null on unbind.
 */
package com.teltalia.caipu.main.fragment;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class YinShiSearchListFragment$MQBinder<T extends YinShiSearchListFragment> implements MQBinderManager.MQBinder<T> {
	@Override
	public void bind(MQManager $,MQBinderManager.MQBinderSource mqBinderSource,Object source ,T target) {
		target.rv_list = (ProElement) mqBinderSource.findView($,source,R.id.rv_list);
	}

	@Override
	public void unBind(T target) {
		target.rv_list = null;
	}

}
