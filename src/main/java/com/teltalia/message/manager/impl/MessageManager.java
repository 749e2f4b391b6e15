/*
 * Calls the message-center endpoints and turns each reply into a callback on the caller's
 * listener. Every method fills an APIConfig URL template, sends it with authGet and reads the
 * reply as a ResponseApiModel. When the reply's success flag is set, the method reports success
 * with the payload; otherwise it reports an error. get returns the page's list of
 * MessageCenterModel, notReadCount returns an Integer, and setRead and delete carry no payload.
 */
package com.teltalia.message.manager.impl;

import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.ResponseApiModel;
import com.teltalia.message.config.APIConfig;
import com.teltalia.message.manager.interfaces.IMessageManager;
import com.teltalia.message.model.MessageCenterModel;

import java.util.List;

import m.query.main.MQManager;

public class MessageManager extends BaseManager implements IMessageManager {

	public MessageManager(MQManager manager) {
		super(manager);
	}

	@Override
	public void get(int page, int pageSize, final AsyncManagerListener asyncManagerListener) {
		// page and pageSize fill the {0} and {1} slots of the template; for example, page 2 and
		// size 50 give page=2&pageSize=50.
		authGet($.util().str().format(APIConfig.API_GET_MESSAGE, page, pageSize), new AsyncManagerListener() {
			@Override
			public void onResult(AsyncManagerResult result) {
				ResponseApiModel responseApiModel = result.getResult(ResponseApiModel.class);
				if (responseApiModel.isSuccess()) {
					List<MessageCenterModel> messageCenterModelList = responseApiModel.getDataList(MessageCenterModel.class);
					callBackSuccessResult(asyncManagerListener, messageCenterModelList);
				} else callBackError(asyncManagerListener);
			}
		});
	}


	@Override
	public void setRead(int id, final AsyncManagerListener asyncManagerListener) {
		// The id fills the template's single {0} slot and is sent as mid.
		authGet($.util().str().format(APIConfig.API_SET_READ, id), new AsyncManagerListener() {
			@Override
			public void onResult(AsyncManagerResult result) {
				ResponseApiModel responseApiModel = result.getResult(ResponseApiModel.class);
				if (responseApiModel.isSuccess()) {
					callBackSuccess(asyncManagerListener);
				} else callBackError(asyncManagerListener);
			}
		});
	}

	@Override
	public void delete(int id, final AsyncManagerListener asyncManagerListener) {
		// Uses the same mid form as setRead, but against the delete endpoint.
		authGet($.util().str().format(APIConfig.API_DELETE_MESSAGE, id), new AsyncManagerListener() {
			@Override
			public void onResult(AsyncManagerResult result) {
				ResponseApiModel responseApiModel = result.getResult(ResponseApiModel.class);
				if (responseApiModel.isSuccess()) {
					callBackSuccess(asyncManagerListener);
				} else callBackError(asyncManagerListener);
			}
		});
	}


	@Override
	public void notReadCount(final AsyncManagerListener asyncManagerListener) {
		// This template has no numbered slots, so it is passed without formatting.
		authGet(APIConfig.API_NOT_READ_MESSAGE_COUNT, new AsyncManagerListener() {
			@Override
			public void onResult(AsyncManagerResult result) {
				ResponseApiModel responseApiModel = result.getResult(ResponseApiModel.class);
				if (responseApiModel.isSuccess()) {
					callBackSuccessResult(asyncManagerListener, responseApiModel.getValue(Integer.class));
				} else callBackError(asyncManagerListener);
			}
		});
	}


}
