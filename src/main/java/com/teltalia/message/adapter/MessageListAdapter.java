/*
 * Binds message models to list rows: icon, unread dot, texts, and tap and long-press actions
 * chosen by message type. A tap on a reply or clock message opens the matching screen and marks
 * the message read locally and on the server. A long press builds an action sheet. Its 查看 item
 * repeats the row's tap. Its 删除 item asks for confirmation, calls the delete endpoint and drops
 * the row from the data source.
 */
package com.teltalia.message.adapter;

import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.main.dialog.ActionSheetDialog;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.clock.main.activity.ClockListActivity;
import com.teltalia.community.main.activity.MyPostActivity;
import com.teltalia.message.config.MessageType;
import com.teltalia.message.model.MessageCenterModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.module.alert.MQAlert;

public class MessageListAdapter extends MQRecyclerViewAdapter<MessageListAdapter.MessageListViewHolder, MessageCenterModel> {

	/**
	 * Holds the last sheet built by a long press so that its own item listeners can dismiss it;
	 * all rows share this one field.
	 */
	ActionSheetDialog actionSheetDialog;

	public MessageListAdapter(MQManager manager) {
		super(manager);
	}

	@Override
	public int onLayout() {
		return R.layout.message_adapter_item;
	}

	/**
	 * Updates the model and hides the dot before the server call, so the row reads as read at once
	 * and stays read when rebound, without waiting for the reply.
	 */
	void setRead(MessageListViewHolder viewHolder, MessageCenterModel messageCenterModel) {
		messageCenterModel.setRead(true);
		viewHolder.rl_notread.visible(View.GONE);
		ManagerFactory.instance($).createMessageManager().setRead(messageCenterModel.getId(), new AsyncManagerListener() {
			@Override
			public void onResult(AsyncManagerResult result) {

			}
		});
	}

	@Override
	public void onBind(final MessageListViewHolder viewHolder, final int position, final MessageCenterModel messageCenterModel) {

		//消息类型
		if (messageCenterModel.getType().equals(MessageType.Reply)) {
			viewHolder.iv_type.image(R.mipmap.icon_message_type_reply);
			viewHolder.rl_main_box.click(new MQElement.MQOnClickListener() {
				@Override
				public void onClick(MQElement element) {
					MyPostActivity.open($, 2);
					setRead(viewHolder, messageCenterModel);
				}
			});
		} else {
			if (messageCenterModel.getType().equals(MessageType.Clock)) {
				viewHolder.rl_main_box.click(new MQElement.MQOnClickListener() {
					@Override
					public void onClick(MQElement element) {
						ClockListActivity.open($);
						setRead(viewHolder, messageCenterModel);
					}
				});
			} else viewHolder.rl_main_box.click(null);
			viewHolder.iv_type.image(R.mipmap.icon_message_type_system);
		}

		//是否已读
		if (messageCenterModel.isRead()) {
			// Both branches set the dot, because a recycled row may still carry the previous
			// item's state.
			viewHolder.rl_notread.visible(View.GONE);
		} else viewHolder.rl_notread.visible(View.VISIBLE);

		viewHolder.tv_time.text(messageCenterModel.getCreateTime());
		viewHolder.tv_title.text(messageCenterModel.getTitle());
		viewHolder.tv_content.text(messageCenterModel.getContent());


		viewHolder.rl_main_box.longClick(new MQElement.MQOnLongClickListener() {
			@Override
			public boolean onLonbgClick(MQElement element) {

				//长按弹出查看、删除菜单

				actionSheetDialog = ActionSheetDialog.createBuilder($).addSheet("查看", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Calls click() on the row, so 查看 follows the same path as a tap on it.
						viewHolder.rl_main_box.click();
						actionSheetDialog.dismiss();
					}
				}).addSheet("删除", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						$.confirm("删除后无法恢复，确定要删除吗？", new MQAlert.MQOnClickListener() {
							@Override
							public void onClick() {
								// position is the index captured when this row was bound; after
								// the server replies, that index is removed from the data source
								// and the whole list is redrawn.
								$.getActivity(BaseMainActivity.class).openLoading();
								ManagerFactory.instance($).createMessageManager().delete(messageCenterModel.getId(), new AsyncManagerListener() {
									@Override
									public void onResult(AsyncManagerResult result) {
										$.closeLoading();
										getDataSource().remove(position);
										notifyDataSetChanged();
									}
								});
							}
						}, new MQAlert.MQOnClickListener() {
							@Override
							public void onClick() {

							}
						});
						// Dismisses the sheet right away while the confirm dialog stays open.
						actionSheetDialog.dismiss();
					}
				}).addCancelListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						actionSheetDialog.dismiss();
						actionSheetDialog.dismiss();
					}
				}).create();

				return true;
			}
		});

	}

	public static class MessageListViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {

		@MQBindElement(R.id.iv_type)
		ProElement iv_type;

		@MQBindElement(R.id.rl_notread)
		ProElement rl_notread;

		@MQBindElement(R.id.tv_title)
		ProElement tv_title;
		@MQBindElement(R.id.tv_content)
		ProElement tv_content;
		@MQBindElement(R.id.tv_time)
		ProElement tv_time;

		@MQBindElement(R.id.rl_main_box)
		ProElement rl_main_box;

		public MessageListViewHolder(MQElement element) {
			super(element);
		}

	}

}
