/*
 * Posts a base64 image with a type code and returns the matches through the caller's listener.
 * postScanCook wraps both values in a CookScanModel and posts its body to API_POST_SCANCOOK. A
 * successful reply is delivered as a list of ScanCookResultModel, a failed reply passes on the
 * server's message, and a transport failure sends an error with no text.
 */
package com.teltalia.caipu.manager.main.impls;

import com.teltalia.caipu.core.config.APIConfig;
import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.ICookManager;
import com.teltalia.caipu.model.request.CookScanModel;
import com.teltalia.caipu.model.response.ResponseApiModel;
import com.teltalia.caipu.model.response.ScanCookResultModel;

import java.util.List;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

/**
 * 厨艺管理类
 */
public class CookManager extends BaseManager implements ICookManager {
    /**
     * 构造函数
     */
    public CookManager (MQManager manager) {
        super(manager);
    }

    /**
     * 上传图片识别菜品
     */
    @Override
    public void postScanCook (int type, String base64, final AsyncManagerListener listener) {
        // A new CookScanModel is built for every call, so separate scans share no request object.
        CookScanModel model = new CookScanModel($);
        model.setImage(base64);
        model.setType(type);
        $.post(APIConfig.API_POST_SCANCOOK, model.toBody(), new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess (MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel m = ResponseApiModel.create($, result.getResult());
                if (m.isSuccess()) {
                    List<ScanCookResultModel> list = m.getDataList(ScanCookResultModel.class);
                    callBackSuccessResult(listener, list);
                } else {
                    callBackError(listener, m.getMessage());
                }
            }

            @Override
            public void onFailure (MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }
}
