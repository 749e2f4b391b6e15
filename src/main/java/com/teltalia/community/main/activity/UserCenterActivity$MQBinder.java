/*
 * Connects the user-profile screen's view fields to their layout views and clears them again. bind
 * looks up each of twelve resource ids with source.findView under the given parent and casts the
 * result to ProElement before storing it in the field annotated with that id in
 * UserCenterActivity. unBind sets the same twelve fields back to null. Each annotated field in the
 * activity has one assignment here and one reset in unBind.
 */
package com.teltalia.community.main.activity;

import com.teltalia.caipu.R;

public class UserCenterActivity$MQBinder<T extends UserCenterActivity> implements m.query.manager.MQBinderManager.MQBinder<T> {

	@Override
	public void bind(m.query.main.MQManager manager, m.query.manager.MQBinderManager.MQBinderSource source, Object parent, T activity) {
		// Each lookup is independent, so the order of the assignments does not matter. A view that
		// is not a ProElement fails the cast with a ClassCastException.
		activity.hvp_main = (com.teltalia.caipu.main.ProElement) source.findView(manager, parent, R.id.hvp_main);
		activity.tv_follow_btn = (com.teltalia.caipu.main.ProElement) source.findView(manager, parent, R.id.tv_follow_btn);
		activity.ll_fans = (com.teltalia.caipu.main.ProElement) source.findView(manager, parent, R.id.ll_fans);
		activity.ll_follow = (com.teltalia.caipu.main.ProElement) source.findView(manager, parent, R.id.ll_follow);
		activity.tv_cookbook_num = (com.teltalia.caipu.main.ProElement) source.findView(manager, parent, R.id.tv_cookbook_num);
		activity.tv_fans_num = (com.teltalia.caipu.main.ProElement) source.findView(manager, parent, R.id.tv_fans_num);
		activity.tv_post_num = (com.teltalia.caipu.main.ProElement) source.findView(manager, parent, R.id.tv_post_num);
		activity.tv_level_name = (com.teltalia.caipu.main.ProElement) source.findView(manager, parent, R.id.tv_level_name);
		activity.iv_avatar = (com.teltalia.caipu.main.ProElement) source.findView(manager, parent, R.id.iv_avatar);
		activity.tv_nickname = (com.teltalia.caipu.main.ProElement) source.findView(manager, parent, R.id.tv_nickname);
		activity.tv_level_val = (com.teltalia.caipu.main.ProElement) source.findView(manager, parent, R.id.tv_level_val);
		activity.tv_follow_num = (com.teltalia.caipu.main.ProElement) source.findView(manager, parent, R.id.tv_follow_num);
	}

	@Override
	public void unBind(T activity) {
		// Nulling every field drops the activity's references to its views, so none of them is
		// reachable through the activity after unbinding.
		activity.hvp_main = null;
		activity.tv_follow_btn = null;
		activity.ll_fans = null;
		activity.ll_follow = null;
		activity.tv_cookbook_num = null;
		activity.tv_fans_num = null;
		activity.tv_post_num = null;
		activity.tv_level_name = null;
		activity.iv_avatar = null;
		activity.tv_nickname = null;
		activity.tv_level_val = null;
		activity.tv_follow_num = null;
	}
}
