/*
 * Wraps the favourites endpoints: listing a page, and adding, checking and removing a post by id.
 * Each call goes through BaseManager's authGet or authPost. Its callback checks two levels in
 * order: first whether the request succeeded, then whether the ResponseApiModel it carries reports
 * success. Only when both pass is the data or server message delivered as success; otherwise the
 * listener receives an error.
 */
package com.teltalia.caipu.manager.main.impls;

import com.teltalia.caipu.core.config.APIConfig;
import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.ICollectionManager;
import com.teltalia.caipu.model.response.CollectionModel;
import com.teltalia.caipu.model.response.ResponseApiModel;

import java.util.HashMap;

import m.query.main.MQManager;

import org.json.JSONObject;

/**
 * 我的收藏管理器
 */
public class CollectionManager extends BaseManager implements ICollectionManager {
    public CollectionManager(MQManager $) {
        super($);
    }

    @Override
    public void get(int page, int count, final AsyncManagerListener listener) {
        // page and count fill the URL template in that order.
        String url = $.util().str().format(APIConfig.API_GET_COLLECTION, page, count);
        authGet(url, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel m = result.getResult(ResponseApiModel.class);
                    if (m.isSuccess()) {
                        // Success delivers the page as a list of CollectionModel.
                        callBackSuccessResult(listener, m.getDataList(CollectionModel.class));
                    } else {
                        callBackError(listener, m.getMessage());
                    }
                } else {
                    callBackError(listener, result.getMessage());
                }
            }
        });
    }

    /**
     * 将帖子添加到收藏
     */
    @Override
    public void add(String id, final AsyncManagerListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The post id is sent as the form field post_id; remove uses the same field name.
        params.put("post_id", id);
        authPost(APIConfig.API_POST_COLLECTION_ADD, params, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel m = result.getResult(ResponseApiModel.class);
                    if (m.isSuccess()) {
                        // The success callback carries the server's message text rather than data.
                        callBackSuccess(listener, m.getMessage());
                    } else {
                        callBackError(listener, m.getMessage());
                    }
                } else {
                    callBackError(listener, result.getMessage());
                }
            }
        });
    }

    /**
     * 检查帖子是否被收藏
     */
    @Override
    public void exist(String id, final AsyncManagerListener listener) {
        String url = $.util().str().format(APIConfig.API_GET_COLLECTION_EXIST, id);
        authGet(url, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel m = result.getResult(ResponseApiModel.class);
                    if (m.isSuccess()) {
                        // The data field is itself a JSON object, and its boolean "exist" is the
                        // delivered result.
                        JSONObject json = $.util().json().parse(m.getData());
                        try {
                            boolean exist = json.getBoolean("exist");
                            callBackSuccessResult(listener, exist);
                        } catch (Exception e) {
                            // Any exception while reading the flag, such as a missing "exist" key,
                            // is reported as an error with the exception's message instead of
                            // escaping the callback.
                            callBackError(listener, e.getMessage());
                        }
                    } else {
                        // Unlike the other branches, an API-level failure here is reported without
                        // the server message.
                        callBackError(listener);
                    }
                } else {
                    callBackError(listener, result.getMessage());
                }
            }
        });
    }

    /**
     * 移除收藏
     */
    @Override
    public void remove(String id, final AsyncManagerListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("post_id", id);
        // Mirrors add, differing only in the endpoint.
        authPost(APIConfig.API_POST_COLLECTION_REMOVE, params, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel m = result.getResult(ResponseApiModel.class);
                    if (m.isSuccess()) {
                        callBackSuccess(listener, m.getMessage());
                    } else {
                        callBackError(listener, m.getMessage());
                    }
                } else {
                    callBackError(listener, result.getMessage());
                }
            }
        });
    }
}
