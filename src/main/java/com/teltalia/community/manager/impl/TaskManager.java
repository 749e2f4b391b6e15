/*
 * Requests task lists by type and reports finished task actions, all through authGet, so each
 * request carries the user's token. getDay, getActivity and getNewUser only choose a type number
 * for getAll. doThis sends an action name, and goAppStoreRatingFinish reports the store_grade
 * action through it. Auth or transport failures pass on result's message, and server refusals pass
 * on the server's message.
 */
package com.teltalia.community.manager.impl;

import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.IUserAuthManager;
import com.teltalia.caipu.model.response.ResponseApiModel;
import com.teltalia.community.core.config.APIConfig;
import com.teltalia.community.manager.interfaces.ITaskManager;
import com.teltalia.community.model.TaskModel;

import java.util.List;

import m.query.main.MQManager;

public class TaskManager extends BaseManager implements ITaskManager {

	/**
	 * Type numbers are sent as-is in the task list URL; the values are 1, 4 and 3, not in
	 * sequence.
	 */
	public static final int TaskTypeDay = 1;
	public static final int TaskTypeActivity = 4;
	public static final int TaskTypeNewUser = 3;

	/**
	 * Action names are placed verbatim into the URL by doThis.
	 */
	public static final String TaskActionSignIn = "sign_in";
	public static final String TaskActionClock = "clock";
	public static final String TaskActionShareApp = "share_app";
	public static final String TaskActionPostComment = "post_comment";
	public static final String TaskActionPostCreate = "create_post";
	public static final String TaskActionStoreGrade = "store_grade";

	/**
	 * This field initializer runs after super($) returns and before the rest of the constructor
	 * body.
	 */
	IUserAuthManager userAuthManager = ManagerFactory.instance($).createUserAuthManager();

	public TaskManager(MQManager $) {
		super($);
	}

	@Override
	public void getDay(AsyncManagerListener listener) {
		getAll(TaskTypeDay, listener);
	}

	@Override
	public void getActivity(AsyncManagerListener listener) {
		getAll(TaskTypeActivity, listener);
	}

	@Override
	public void getNewUser(AsyncManagerListener listener) {
		getAll(TaskTypeNewUser, listener);
	}

	void getAll(int type, final AsyncManagerListener listener) {
		// The type number is the only value put into the URL; the token added by authGet selects
		// the user.
		authGet($.util().str().format(APIConfig.API_TASK_ALL, type),
				new AsyncManagerListener() {
					@Override
					public void onResult(AsyncManagerResult result) {
						if (result.isSuccess()) {
							ResponseApiModel responseApiModel = result
									.getResult(ResponseApiModel.class);
							if (responseApiModel.isSuccess()) {
								List<TaskModel> models = responseApiModel
										.getDataList(TaskModel.class);
								// just call back
								callBackSuccessResult(listener, models);
							} else {
								callBackError(listener,
										responseApiModel.getMessage());
							}
						} else {
							callBackError(listener, result.getMessage());
						}
					}
				});
	}

	@Override
	public void doThis(String action, final AsyncManagerListener listener) {
		authGet($.util().str().format(APIConfig.API_TASK_DO_THIS, action),
				new AsyncManagerListener() {
					@Override
					public void onResult(AsyncManagerResult result) {
						if (result.isSuccess()) {
							ResponseApiModel responseApiModel = result
									.getResult(ResponseApiModel.class);
							if (responseApiModel.isSuccess()) {
								// On success the server's message is passed on in place of data.
								callBackSuccess(listener,
										responseApiModel.getMessage());
							} else {
								callBackError(listener,
										responseApiModel.getMessage());
							}
						} else {
							callBackError(listener, result.getMessage());
						}
					}
				});
	}

	@Override
	public void isFinished(String action, AsyncManagerListener listener) {

	}

	@Override
	public void goAppStoreRatingFinish(AsyncManagerListener listener) {
		doThis(TaskActionStoreGrade, listener);
	}
}
