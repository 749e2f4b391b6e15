/*
 * Base for managers that report results through asynchronous listeners and send
 * token-authenticated HTTP requests. Every callBack variant wraps its argument in an
 * AsyncManagerResult and hands it to callBack, which drops it when no listener is given.
 * authRequest first asks a user-auth manager for a token, puts it into the api string, sends a
 * GET, POST or PUT, and wraps the response body as a ResponseApiModel. The authGet and authPost
 * overloads fill in defaults for headers, body and caching.
 */
package com.teltalia.caipu.manager;

import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.ResponseApiModel;
import com.teltalia.caipu.model.response.UserAuthModel;

import java.util.Map;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class BaseManager {

    /**
     * Shared context passed to every manager and used here for HTTP calls and property storage.
     */
    public MQManager $;

    public BaseManager(MQManager $){
        this.$ = $;
        // The hook runs inside the base constructor, so a subclass override runs before the
        // subclass's own field initializers are applied.
        onInitManager();
    }

    protected void onInitManager(){}

    public void callBackSuccessResult(AsyncManagerListener listener, Object result){
        callBack(listener, AsyncManagerResult.createSuccessResult(result));
    }

    public void callBackErrorResult(AsyncManagerListener listener, Object result){
        callBack(listener, AsyncManagerResult.createErrorResult(result));
    }

    public void callBackSuccess(AsyncManagerListener listener){
        callBack(listener, AsyncManagerResult.createSuccess());
    }

    public void callBackSuccess(AsyncManagerListener listener, String message){
        callBack(listener, AsyncManagerResult.createSuccess(message));
    }

    public void callBackError(AsyncManagerListener listener, String message){
        callBack(listener, AsyncManagerResult.createError(message));
    }

    public void callBackError(AsyncManagerListener listener){
        callBack(listener, AsyncManagerResult.createError());
    }

    public void callBackWarning(AsyncManagerListener listener, String message){
        callBack(listener, AsyncManagerResult.createWarning(message));
    }

    public void callBackWarningResult(AsyncManagerListener listener, Object result){
        callBack(listener, AsyncManagerResult.createWarningResult(result));
    }

    public void callBackWarning(AsyncManagerListener listener){
        callBack(listener, AsyncManagerResult.createWarning());
    }

    public void callBack(AsyncManagerListener listener, AsyncManagerResult result) {
        // A null listener means the caller wants no notification, and the result is discarded.
        if(listener != null){
            listener.onResult(result);
        }
    }

    public void authRequest(final String api, final MQHttpRequestManager.MQHttpRequestMethod method, final Map<String, String> headers, final Map<String, String> body, final boolean isCache, final AsyncManagerListener listener){
        ManagerFactory.instance($).createUserAuthManager().getUserAuth(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if(result.isSuccess()){
                    String token = result.getResult(UserAuthModel.class).getToken();
                    // Every {TOKEN} placeholder is replaced: "user/{TOKEN}/info" with token "abc"
                    // becomes "user/abc/info".
                    String url = api.replace("{TOKEN}", token);
                    MQHttpRequestManager.MQHttpRequestListener requestListener = new MQHttpRequestManager.MQHttpRequestListener() {
                        @Override
                        public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                            ResponseApiModel model = ResponseApiModel.create($, result.getResult());
                            // Only successful bodies are stored. They are keyed by the api string
                            // with the placeholder still in it, so the key is the same whatever
                            // the token.
                            if(isCache && model.isSuccess()){
                                $.prop(api, result.getResult());
                            }
                            callBackSuccessResult(listener, model);
                        }

                        @Override
                        public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                            // Transport failures reach the listener as a bare error with no
                            // message.
                            callBackError(listener);
                        }
                    };
                    // The three checks are independent; a method other than GET, POST or PUT sends
                    // nothing, and the listener is never called.
                    if(method == MQHttpRequestManager.MQHttpRequestMethod.GET){
                        $.get(url, headers, requestListener);
                    }
                    if(method == MQHttpRequestManager.MQHttpRequestMethod.POST){
                        $.post(url, headers, body, requestListener);
                    }
                    if(method == MQHttpRequestManager.MQHttpRequestMethod.PUT){
                        $.put(url, headers, body, requestListener);
                    }
                }else{
                    // An auth failure stops here: no request is sent, and the auth message is
                    // passed through to the listener.
                    callBackError(listener, result.getMessage());
                }
            }
        });
    }

    public void authGet(String api, boolean iscache, final Map<String, String> headers, final AsyncManagerListener listener){
        authRequest(api, MQHttpRequestManager.MQHttpRequestMethod.GET, headers, null, iscache, listener);
    }

    public void authGet(String api, boolean iscache, final AsyncManagerListener listener){
        authRequest(api, MQHttpRequestManager.MQHttpRequestMethod.GET, null, null, iscache, listener);
    }

    /**
     * Overloads without a caching flag never cache, and headers and body default to null.
     */
    public void authGet(String api, final Map<String, String> headers, final AsyncManagerListener listener){
        authRequest(api, MQHttpRequestManager.MQHttpRequestMethod.GET, headers, null, false, listener);
    }

    public void authGet(String api, final AsyncManagerListener listener){
        authRequest(api, MQHttpRequestManager.MQHttpRequestMethod.GET, null, null, false, listener);
    }

    public void authPost(String api, final Map<String, String> headers, final Map<String, String> body, final AsyncManagerListener listener){
        authRequest(api, MQHttpRequestManager.MQHttpRequestMethod.POST, headers, body, false, listener);
    }

    /**
     * POST requests are never cached.
     */
    public void authPost(String api, final Map<String, String> body, final AsyncManagerListener listener){
        authRequest(api, MQHttpRequestManager.MQHttpRequestMethod.POST, null, body, false, listener);
    }
}
