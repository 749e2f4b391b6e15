/*
 * Fetches one page of community topics over HTTP and hands them to an async listener as a list of
 * TopicModel. getTopics builds the API URL from the page and page size, sends a GET through the
 * MQManager held by BaseManager, and wraps the raw body in a ResponseApiModel before asking it for
 * the typed list. A response that is not a success, an exception thrown while parsing, and a
 * transport failure each end in an error callback, so the listener always gets exactly one answer.
 */
package com.teltalia.caipu.manager.main.impls;

import com.teltalia.caipu.core.config.APIConfig;
import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.ITopicManager;
import com.teltalia.caipu.model.response.ResponseApiModel;
import com.teltalia.caipu.model.response.TopicModel;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class TopicManager extends BaseManager implements ITopicManager {

    public TopicManager(MQManager $) {
        super($);
    }

    @Override
    public void getTopics(int page, int pageSize, final AsyncManagerListener asyncManagerListener) {
        // APIConfig.host is applied to the whole template first, then page fills {0} and pageSize
        // fills {1}; for example, page 2 and pageSize 10 end the query in page=2&pageSize=10.
        String url = $.util().str().format(APIConfig.host("http://sns.community.example/index.php?app=w3g&mod=Api&act=topic&wid=9&page={0}&pageSize={1}"),page,pageSize);
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult mqHttpResult) {
                try {
                    ResponseApiModel response = new ResponseApiModel($);
                    response.setData(mqHttpResult.getResult());
                    response.setCode(1);

                    if(response.isSuccess()){
                        callBackSuccessResult(asyncManagerListener,response.getDataList(TopicModel.class));
                    }else{
                        callBackError(asyncManagerListener);
                    }
                } catch (Exception e) {
                    // The exception message goes to the listener, so a body that cannot be turned
                    // into TopicModel items is reported with its cause rather than as a plain
                    // error.
                    callBackError(asyncManagerListener, e.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult mqHttpResult) {
                callBackError(asyncManagerListener);
            }
        });
    }
}
