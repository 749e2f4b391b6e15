/*
 * Runs third-party login through ShareSDK and gives the caller a ThirdAuthResultModel holding uid,
 * token, unionid, icon, name and auth type. auth stores the listener in a static field and starts
 * authorize on a worker from MQUtility. The platform callbacks then post messages to a Handler.
 * handleMessage builds the result with toAuthResult and calls the listener with 1, 0 or -1, then
 * sets the listener to null. For QQ, an extra HTTP request fetches the unionid before success is
 * reported. Because the listener and the auth type are static, a second auth call made before the
 * first reports replaces both.
 */
package com.teltalia.caipu.manager.main.impls;

import com.teltalia.caipu.core.config.APIConfig;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.manager.main.interfaces.IThirdAuthManager;
import com.teltalia.caipu.model.response.ThirdAuthResultModel;

import java.util.HashMap;

import m.query.main.MQManager;
import m.query.main.MQUtility;
import m.query.manager.MQHttpRequestManager;
import m.query.utils.ThreadUtils;

public class MobThirdAuthManager extends BaseManager implements
        IThirdAuthManager {

    /**
     * These are the message codes sent to the handler; any what value other than COMPLETE or
     * CANCEL is treated as an error.
     */
    static final int HANDLE_ACTION_COMPLETE = 1;
    static final int HANDLE_ACTION_CANCEL = 0;
    static final int HANDLE_ACTION_ERROR = -1;

    /**
     * Holds the pending listener, shared by all instances. auth sets it, and it is set to null
     * each time it is called back.
     */
    static IThirdAuthManager.ThirdAuthListener _onAuth;

    /**
     * Holds the platform name passed to the latest auth call, which toAuthResult copies into each
     * result; it starts as SinaWeibo.
     */
    public static String currentAuthType = "SinaWeibo";

    /**
     * Handler() binds to the Looper of the thread that constructs this manager, so every listener
     * callback from handleMessage runs on that thread.
     */
    MobAuthHandler resultHandler = new MobAuthHandler();

    public MobThirdAuthManager(MQManager $) {
        super($);
    }

    @Override
    public void auth(final String authType, final IThirdAuthManager.ThirdAuthListener onAuth) {
        // The listener is stored before the worker starts, so a callback arriving quickly still
        // finds it.
        _onAuth = onAuth;

        MQUtility.instance().thread().run(new ThreadUtils.MQThreadListener() {
            @Override
            public Object run() {
                String type = authType;

                currentAuthType = authType;

                // authType must be a ShareSDK platform name; later branches compare
                // platform.getName() with Wechat.NAME and QQ.NAME.
                Platform platform = ShareSDK.getPlatform(type);

                platform.SSOSetting(false);
                platform.setPlatformActionListener(new PlatformActionListener() {

                    @Override
                    public void onError(Platform platform, int i,
                                        Throwable throwable) {
                        resultHandler.sendEmptyMessage(HANDLE_ACTION_ERROR);
                    }

                    @Override
                    public void onComplete(Platform platform, int i,
                                           HashMap<String, Object> stringObjectHashMap) {
                        // The Platform object travels in msg.obj so the handler can read its
                        // PlatformDb; error and cancel messages carry no data.
                        Message msg = new Message();

                        msg.what = HANDLE_ACTION_COMPLETE;
                        msg.obj = platform;

                        resultHandler.sendMessage(msg);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        resultHandler.sendEmptyMessage(HANDLE_ACTION_CANCEL);
                    }
                });

                // The outcome arrives only through the listener above; onFinish does nothing.
                platform.authorize();

                return null;
            }

            @Override
            public void onFinish(Object result) {

            }
        });
    }

    /**
     * Returns null when there is no platform or its auth is not valid; otherwise it copies the
     * stored user data. Wechat takes its unionid from the db's unionid key, while every other
     * platform uses its user id, which the QQ branch later replaces.
     */
    static ThirdAuthResultModel toAuthResult(Platform platform) {
        if (platform == null) return null;
        if (!platform.isAuthValid()) return null;
        PlatformDb db = platform.getDb();

        ThirdAuthResultModel result = new ThirdAuthResultModel();

        result.setUid(db.getUserId());
        result.setToken(db.getToken());

        if (platform.getName().equals(Wechat.NAME))
            result.setUnionid(db.get("unionid"));
        else
            result.setUnionid(db.getUserId());


        result.setIcon(db.getUserIcon());
        result.setName(db.getUserName());
        result.setAuthType(currentAuthType);

        return result;
    }

    static class MobAuthHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Errors and any unknown code report -1 with a null result.
                case HANDLE_ACTION_ERROR:
                default:
                    if (_onAuth != null) {
                        _onAuth.onAuthResult(-1, null);
                        _onAuth = null;
                    }
                    break;

                case HANDLE_ACTION_COMPLETE:

                    if (_onAuth != null) {
                        Platform platform = (Platform) msg.obj;

                        // A null result here means the platform's auth was not valid, and that
                        // case reports -1.
                        final ThirdAuthResultModel _result = toAuthResult(platform);

                        if (_result != null) {


                            // QQ需要额外请求unionid
                            if (platform.getName().equals(QQ.NAME)) {
                                // Example of the parse below: for a body like callback(
                                // {"openid":"A","unionid":"B"} ); the last piece after splitting
                                // on colons is "B"} ); and splitting that on the quote gives B at
                                // index 1.
                                String url = APIConfig.host("https://graph.qq.com/oauth2.0/me?access_token=") + _result.getToken() + "&unionid=1";
                                // The handler is static and holds no manager, so the request uses
                                // a new MQManager built from the application context.
                                final MQManager $ = new MQManager(MainApplication.getAppContext());

                                $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
                                    @Override
                                    public void onSuccess(MQHttpRequestManager.MQHttpResult result) {

                                        try {
                                            String rStr = result.getResult();
                                            String[] arr = rStr.split(":");
                                            rStr = arr[arr.length - 1];
                                            rStr = rStr.split("\"")[1];

                                            String unionid = rStr;

                                            _result.setUnionid(unionid);
                                            _onAuth.onAuthResult(1, _result);
                                            _onAuth = null;
                                        } catch (Exception e) {
                                            // A parse failure or an HTTP failure reports -1 but
                                            // still passes the result, which keeps the user id as
                                            // its unionid.
                                            _onAuth.onAuthResult(-1, _result);
                                            _onAuth = null;
                                        }
                                    }

                                    @Override
                                    public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                                        _onAuth.onAuthResult(-1, _result);
                                        _onAuth = null;
                                    }
                                });
                            } else {
                                _onAuth.onAuthResult(1, _result);
                                _onAuth = null;
                            }
                        } else {
                            _onAuth.onAuthResult(-1, _result);
                            _onAuth = null;
                        }

                    }
                    break;

                case HANDLE_ACTION_CANCEL:
                    if (_onAuth != null) {
                        _onAuth.onAuthResult(0, null);

                        _onAuth = null;
                    }
                    break;
            }
        }
    }

}
