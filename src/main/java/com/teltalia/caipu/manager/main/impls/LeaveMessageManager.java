/*
 * Sends the user's feedback text to the backend as a POST with a fixed app field. A fixed
 * thank-you message is reported on success, or the server's message on failure. Blank text is
 * rejected locally with an error before any request is made.
 */
package com.teltalia.caipu.manager.main.impls;

import com.teltalia.caipu.core.config.APIConfig;
import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.ILeaveMessageManager;
import com.teltalia.caipu.model.response.ResponseApiModel;

import java.util.HashMap;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class LeaveMessageManager  extends BaseManager implements ILeaveMessageManager {
    public LeaveMessageManager(MQManager $) {
        super($);
    }

    @Override
    public void create(String text, final AsyncManagerListener listener) {
        // Blank input gets an error callback and returns early, so no request is sent.
        if ($.util().str().isBlank(text)) {
            callBackError(listener, "请输入意见内容");
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("content", text);
        // The same fixed app value is sent with every message.
        params.put("app", "4");
        $.post(APIConfig.API_POST_CREATE_LEAVE_MESSAGE, params, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel apiResp = ResponseApiModel.create($, result.getResult());
                if (apiResp.isSuccess()) {
                    // callBackSuccess carries a message string rather than parsed response data.
                    callBackSuccess(listener, "提交成功，谢谢您的宝贵意见。");
                } else {
                    callBackError(listener, apiResp.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                // A transport failure reports an error with no message.
                callBackError(listener);
            }
        });
    }
}
