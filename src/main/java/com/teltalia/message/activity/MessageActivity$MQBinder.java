/*
 * Wires MessageActivity's three list views to their layout ids and clears them again. bind looks
 * each id up through source and casts the result to ProElement. unBind sets the same fields to
 * null so the activity stops holding the views.
 */
package com.teltalia.message.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class MessageActivity$MQBinder<T extends MessageActivity> implements MQBinderManager.MQBinder<T> {

	@Override
	public void bind(MQManager $query, MQBinderManager.MQBinderSource source, Object reactManager,
					 T activity) {

		activity.rl_message_list = (ProElement) source.findView($query, reactManager,
				R.id.rl_message_list);
		activity.tv_nodata = (ProElement) source.findView($query, reactManager, R.id.tv_nodata);
		activity.rv_message_list = (ProElement) source.findView($query, reactManager,
				R.id.rv_message_list);
	}

	@Override
	public void unBind(T activity) {
		activity.rl_message_list = null;
		activity.tv_nodata = null;
		activity.rv_message_list = null;
	}

}
