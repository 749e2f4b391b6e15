/*
 * Uploads an Android bitmap and reports the outcome asynchronously. The image is first scaled to
 * bounded dimensions, then converted to bytes and base64-encoded into a JPEG data-URI string on an
 * UploadModel. That model's body is posted to an upload endpoint resolved through APIConfig.host.
 * The reply is parsed into a ResponseApiModel, and the caller's AsyncManagerListener is answered
 * through BaseManager's callBackSuccessResult or callBackError helpers rather than through a
 * return value.
 */
package com.teltalia.caipu.manager.app.impls;

import com.teltalia.caipu.core.config.APIConfig;
import android.graphics.Bitmap;

import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.manager.app.interfaces.IUploadManager;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.request.UploadModel;
import com.teltalia.caipu.model.response.ResponseApiModel;
import com.teltalia.caipu.model.response.UploadResultModel;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class UploadManager extends BaseManager implements IUploadManager {

    public UploadManager(MQManager $) {
        super($);
    }

    @Override
    public void uploadBitmap(Bitmap bitmap, final AsyncManagerListener listener) {
        // The 512 by 256 bounds and the 80d argument go straight to the zoom utility, so changing
        // them changes the size of the encoded payload.
        int maxWidth = 512;
        int maxHeight = 256;
        Bitmap zoomNailBitmap = $.util().image().zoom(bitmap, maxWidth, maxHeight, 80d);
        UploadModel uploadModel = new UploadModel($);
        uploadModel.setFile("data:image/jpeg;base64," + $.util().base64().encodeStr($.util().bytes().parse(zoomNailBitmap)));
        String url = APIConfig.host("http://image.example/upload/uploadbase64.php");
        $.post(url, uploadModel.toBody(), new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult $result) {
                ResponseApiModel responseApiModel = ResponseApiModel.create($, $result.getResult());
                // A reply that arrives but reports failure is routed to callBackError together
                // with the server's message.
                if (responseApiModel.isSuccess()) {
                    UploadResultModel uploadResultModel = responseApiModel.getData(UploadResultModel.class);
                    callBackSuccessResult(listener, uploadResultModel);
                } else {
                    callBackError(listener, responseApiModel.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult $result) {
                // A failed request ends in callBackError with no message, unlike the server-error
                // branch above.
                callBackError(listener);
            }
        });
    }

}
