/*
 * Connects BannerView's slider field to the view with id slider under the given parent, casting it
 * to ProElement; unBind sets the field back to null so the view is released.
 */
package com.teltalia.community.main.view;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class BannerView$MQBinder<T extends BannerView> implements
		MQBinderManager.MQBinder<T> {

	@Override
	public void bind(MQManager $, MQBinderManager.MQBinderSource source,
			Object parent, T target) {
		target.slider = (ProElement) source.findView(
				$, parent, R.id.slider);
	}

	@Override
	public void unBind(T target) {
		target.slider = null;
	}
}
