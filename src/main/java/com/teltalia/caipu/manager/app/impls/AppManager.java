/*
 * Provides app-level services: the distribution channel read from application metadata, whether
 * this package's activity is on top, opening URLs or HTML externally or in WebBrowserActivity,
 * fetching remote app config, version comparison for update prompts, and runtime permission
 * requests. getConfig builds a request URL from the app version and channel, stores the parsed
 * result in a static field and serves later calls from it until getConfig(true, ...) clears it.
 * The cached config and the isAppRunning flag are static, so every AppManager instance sees the
 * same values. requestPermission registers its result callback on the current MQActivity before
 * asking for permissions, and the callback answers only for its own request code.
 */
package com.teltalia.caipu.manager.app.impls;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.teltalia.caipu.core.config.APIConfig;
import com.teltalia.caipu.main.activity.WebBrowserActivity;
import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.manager.app.interfaces.IAppManager;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.AppConfigModel;
import com.teltalia.caipu.model.response.ResponseApiModel;

import m.query.activity.MQActivity;
import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class AppManager extends BaseManager implements IAppManager {
    public AppManager(MQManager manager) {
        super(manager);
    }

    @Override
    public String channel() {
        // When the metadata value is exactly the literal text "{APPSTORE_CHANNEL}", a fixed
        // default channel name is returned instead.
        String channel = $.metaDataApplication("APPSTORE_CHANNEL");
        if(channel.equals("{APPSTORE_CHANNEL}"))
        {
            channel = "小米";
        }
        return channel;
    }

    @Override
    public boolean appRunningForeground() {
        ActivityManager am =  (ActivityManager) $.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Takes the top activity of the single most recent task and compares its package with this
        // app's package name.
        String currentApp =  am.getRunningTasks(1).get(0).topActivity.getPackageName();
        if ((!TextUtils.isEmpty(currentApp)) && (currentApp.equals($.getContext().getPackageName()))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean appRunning() {
       // Reads the static flag, so the value set through any instance is seen here; it starts as
       // false.
       return isAppRunning;
    }

    @Override
    public void setAppRunning(boolean show) {
        isAppRunning = show;
    }

    @Override
    public void openUrl(String url) {
        // ACTION_VIEW with the parsed URI lets the system choose which app opens it, outside this
        // app.
        $.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void openUrlInApp(String url) {
        Intent screen = new Intent($.getContext(), WebBrowserActivity.class);
        screen.putExtra(STRING_EXTRA_URL, url);
        $.getActivity().startActivity(screen);
    }

    @Override
    public void openHtml(String html, boolean needPull) {
        Intent screen = new Intent($.getContext(), WebBrowserActivity.class);
        screen.putExtra(STRING_EXTRA_HTML, html);
        // The pull flag goes under a literal key; the one-argument openHtml overload does not set
        // it.
        screen.putExtra("BOOLEAN_EXTRA_ENABLE_PULL", needPull);
        $.getActivity().startActivity(screen);
    }

    @Override
    public void openHtml(String html) {
        Intent screen = new Intent($.getContext(), WebBrowserActivity.class);
        screen.putExtra(STRING_EXTRA_HTML, html);
        $.getActivity().startActivity(screen);
    }

    @Override
    public String getTemplatesStaticPath() {
        return null;
    }

    @Override
    public String getTemplatesPath() {
        return null;
    }

    @Override
    public void getConfig(final AsyncManagerListener listener) {
        // The network request is made only when nothing is cached; otherwise the listener gets the
        // cached config at once, without a request.
        if(currentAppConfig == null) {
            String channel = channel();
            String channelVersion = $.appVersion();
            // The template is filled with the app version first and the channel second.
            String url = $.util().str().format(APIConfig.API_GET_APP_CONFIG, channelVersion, channel);
            $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
                @Override
                public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                    ResponseApiModel apiModel = ResponseApiModel.create($, result.getResult());
                    if(apiModel.isSuccess())
                    {
                        currentAppConfig = apiModel.getData(AppConfigModel.class);
                        // A successful response with no data still yields a default
                        // AppConfigModel, so the success callback never receives null.
                        if(currentAppConfig == null)
                        {
                            //默认config
                            currentAppConfig = new AppConfigModel($);
                        }
                        callBackSuccessResult(listener, currentAppConfig);
                    }
                    else {
                        // Failures reported by the API pass on the server message, while transport
                        // failures below call back with no message.
                        callBackError(listener, apiModel.getMessage());
                    }
                }

                @Override
                public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                    callBackError(listener);
                }
            });
        }
        else {
            callBackSuccessResult(listener, currentAppConfig);
        }
    }

    @Override
    public void getConfig(boolean force, AsyncManagerListener listener) {
        if(force)
        {
            // Clearing the static cache forces the next getConfig to fetch again, for all
            // instances.
            currentAppConfig = null;
        }
        getConfig(listener);
    }

    @Override
    public AppConfigModel getCurrentConfig() {
        return currentAppConfig;
    }

    @Override
    public String readSource() {
        return null;
    }

    /**
     * Shared by all instances and kept for the life of the process.
     */
    private static AppConfigModel currentAppConfig;

    @Override
    public int isAppNewVersion(AppConfigModel config) {
        // Returns 0 when the installed version is not below config.getCurrentVersion(), 1 when it
        // is below that one only, and 2 when it is below both that and config.getUpdateVersion().
        // For example, installed "1.2" with current "1.3" and update "1.3" gives 2; with update
        // "1.1" it gives 1.
        if(config == null)
        {
            return 0;
        }
        String version = $.appVersion();
        String mustUpdateVersion = config.getCurrentVersion();
        String canUpdateVersion = config.getUpdateVersion();
        if(isAppNewVersion(version, mustUpdateVersion))
        {
            if(isAppNewVersion(version, canUpdateVersion))
            {
                return 2;
            }
            return 1;
        }
        return 0;
    }

    @Override
    public String getVersionName()
    {
        return null;
    }

    @Override
    public String getMachineCode() {
        return null;
    }

    /**
     * True when needUpdateVersion is newer than version, compared segment by segment as integers.
     * Equal strings give false. If all shared segments match, true is returned only when
     * needUpdateVersion has more segments, as in "1.2" vs "1.2.0".
     */
    boolean isAppNewVersion(String version, String needUpdateVersion) {
        // A non-numeric segment or a null argument throws inside the try, and the catch turns that
        // into false. For example, "1.2.9" against "1.10": the first segments match, then 10 > 2
        // gives true.
        try {
            if (version.equals(needUpdateVersion)) {
                return false;
            }
            String[] version1Array = version.split("\\.");
            String[] version2Array = needUpdateVersion.split("\\.");
            int minLength = version1Array.length<version2Array.length?version1Array.length:version2Array.length;
            for(int i=0;i<minLength;i++)
            {
                if(Integer.parseInt(version2Array[i]) > Integer.parseInt(version1Array[i]))
                {
                    return true;
                }
                else if(Integer.parseInt(version2Array[i]) < Integer.parseInt(version1Array[i]))
                {
                    return false;
                }
            }
            return version2Array.length > version1Array.length;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Results that arrive with any other request code are ignored by the callback below.
     */
    final static int PERMISSION_REQUEST_CODE = 100;
    @Override
    public void requestPermission(String[] permissions, AsyncManagerListener listener) {
        final AsyncManagerListener resultListener = listener;
        // The callback is registered before the request is issued, so it is in place when the
        // result comes back.
        $.getActivity(MQActivity.class).setActivityRequestPermissionsResult(new MQActivity.MQOnActivityRequestPermissionsResult() {
            @Override
            public void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                if(requestCode == PERMISSION_REQUEST_CODE)
                {
                    if(grantResults != null && grantResults.length > 0)
                    {
                        // Only the first entry decides the outcome; when several permissions are
                        // requested, the others are not checked.
                        if(grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        {
                            resultListener.onResult(AsyncManagerResult.createSuccess());
                        }
                        else {
                            resultListener.onResult(AsyncManagerResult.createError("被拒绝"));
                        }
                    }
                    else {
                        // An empty or null result array is reported as an error with a different
                        // message.
                        resultListener.onResult(AsyncManagerResult.createError("未知操作"));
                    }
                }
            }
        });
        // Below API 23 permissions are granted at install time, so success is reported at once
        // without a prompt.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            $.requestPermission(permissions, PERMISSION_REQUEST_CODE);
        } else {
            resultListener.onResult(AsyncManagerResult.createSuccess());
        }
    }

    static boolean isAppRunning = false;
    /**
     * Public intent-extra keys under which the URL or HTML is put when WebBrowserActivity is
     * started.
     */
    public static final String STRING_EXTRA_URL = "STRING_EXTRA_URL";
    public static final String STRING_EXTRA_HTML = "STRING_EXTRA_HTML";
}
