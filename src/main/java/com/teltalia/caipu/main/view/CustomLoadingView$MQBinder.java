/*
 * Sets CustomLoadingView's wvLoading to the element found under R.id.wvLoading and clears it to
 * null on unbind.
 */
package com.teltalia.caipu.main.view;

import com.teltalia.caipu.R;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CustomLoadingView$MQBinder<T extends CustomLoadingView> implements MQBinderManager.MQBinder<T> {
	@Override
	public void bind(MQManager $,MQBinderManager.MQBinderSource mqBinderSource,Object source ,T target) {
		target.wvLoading = mqBinderSource.findView($,source,R.id.wvLoading);
	}

	@Override
	public void unBind(T target) {
		target.wvLoading = null;
	}

}
