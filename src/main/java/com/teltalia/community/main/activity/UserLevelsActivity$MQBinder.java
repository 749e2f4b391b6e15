/*
 * Binds UserLevelsActivity's only view field, ll_levels, from its layout id as a ProElement on
 * bind, and clears it on unBind.
 */
package com.teltalia.community.main.activity;

import com.teltalia.caipu.R;

public class UserLevelsActivity$MQBinder<T extends UserLevelsActivity> implements m.query.manager.MQBinderManager.MQBinder<T> {

	@Override
	public void bind(m.query.main.MQManager manager, m.query.manager.MQBinderManager.MQBinderSource source, Object parent, T activity) {
		activity.ll_levels = (com.teltalia.caipu.main.ProElement) source.findView(manager, parent, R.id.ll_levels);
	}

	@Override
	public void unBind(T activity) {
		activity.ll_levels = null;
	}
}
