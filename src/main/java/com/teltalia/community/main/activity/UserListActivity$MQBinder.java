/*
 * Binds UserListActivity's three view fields, the recycler view, its surrounding box and the
 * empty-state text, as ProElements by layout id, and nulls all three on unBind.
 */
package com.teltalia.community.main.activity;

import com.teltalia.caipu.R;

public class UserListActivity$MQBinder<T extends UserListActivity> implements m.query.manager.MQBinderManager.MQBinder<T> {

	@Override
	public void bind(m.query.main.MQManager manager, m.query.manager.MQBinderManager.MQBinderSource source, Object parent, T activity) {
		activity.rl_user_list = (com.teltalia.caipu.main.ProElement) source.findView(manager, parent, R.id.rl_user_list);
		activity.rl_list_box = (com.teltalia.caipu.main.ProElement) source.findView(manager, parent, R.id.rl_list_box);
		activity.tv_nodata = (com.teltalia.caipu.main.ProElement) source.findView(manager, parent, R.id.tv_nodata);
	}

	@Override
	public void unBind(T activity) {
		// Resetting all three fields releases the activity's view references after unbinding.
		activity.rl_user_list = null;
		activity.rl_list_box = null;
		activity.tv_nodata = null;
	}
}
