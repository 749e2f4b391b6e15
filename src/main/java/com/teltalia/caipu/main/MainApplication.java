package com.teltalia.caipu.main;

import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;
import com.teltalia.caipu.core.config.AppConfig;
import com.teltalia.caipu.manager.main.impls.JMXGPushManager;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import m.query.main.MQConfig;
import m.query.main.MQManager;

/**
 * The application. It holds the process-wide MQManager used where no screen is at hand (models
 * after deserialization, the push receiver) and starts the SDKs the app relies on.
 */
public class MainApplication extends Application {

    public static MQManager $;

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        $ = new MQManager(this);

        // The committed binders cast their elements to ProElement.
        MQConfig.setBinderElementClass(ProElement.class);
        AppConfig.initAppConfig();

        // 推送：调试开关，并注册设备，别名在登录后绑定
        JMXGPushManager.instance($).init();
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {
                $.util().log().debug(MainApplication.class, "registerPush onSuccess = " + o);
            }

            @Override
            public void onFail(Object o, int i, String s) {
                $.util().log().debug(MainApplication.class, "registerPush onFail = " + s);
            }
        });

        // 应用更新下载
        FileDownloader.setup(this);
    }
}
