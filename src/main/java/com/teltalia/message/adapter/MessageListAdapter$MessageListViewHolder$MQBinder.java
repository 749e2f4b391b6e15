/*
 * Connects each view of a message row to its MessageListViewHolder field and releases them on
 * unbind. bind finds every id through source, casts it to ProElement and stores it; unBind nulls
 * the same six fields. A field added to the holder needs a matching pair of lines here, or it
 * stays null when onBind uses it.
 */
package com.teltalia.message.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class MessageListAdapter$MessageListViewHolder$MQBinder<T extends MessageListAdapter.MessageListViewHolder> implements MQBinderManager.MQBinder<T> {

	@Override
	public void bind(MQManager $query, MQBinderManager.MQBinderSource source, Object reactManager,
					 T messageListViewHolder) {

		messageListViewHolder.iv_type = (ProElement) source.findView($query, reactManager,
				R.id.iv_type);
		messageListViewHolder.rl_notread = (ProElement) source.findView($query, reactManager,
				R.id.rl_notread);
		messageListViewHolder.tv_title = (ProElement) source.findView($query, reactManager,
				R.id.tv_title);
		messageListViewHolder.tv_content = (ProElement) source.findView($query, reactManager,
				R.id.tv_content);
		messageListViewHolder.tv_time = (ProElement) source.findView($query, reactManager,
				R.id.tv_time);
		messageListViewHolder.rl_main_box = (ProElement) source.findView($query, reactManager,
				R.id.rl_main_box);
	}

	@Override
	public void unBind(T messageListViewHolder) {

		messageListViewHolder.iv_type = null;
		messageListViewHolder.rl_notread = null;
		messageListViewHolder.tv_title = null;
		messageListViewHolder.tv_content = null;
		messageListViewHolder.tv_time = null;
		messageListViewHolder.rl_main_box = null;
	}

}
