/*
 * App-wide constants: build flags, version-check status codes, download and share URLs, agreement
 * and privacy pages bundled in assets, and one mutable switch. initAppConfig turns off MQUtility
 * logging.
 */
package com.teltalia.caipu.core.config;

import m.query.main.MQUtility;

public class AppConfig {
    public static final boolean DEBUG = false;
    public static final boolean RELEASE = true;
    public static final boolean LIVE_DEBUG = false;

    /**
     * Status codes ordered by urgency: 0 means no update, 1 an update is available, 2 an update is
     * required.
     */
    public static final int VERSION_STATUS_NORMAL = 0;
    public static final int VERSION_STATUS_UPDATE = 1;
    public static final int VERSION_STATUS_MUST_UPDATE = 2;

    public static final String APP_DOWNLOAD_URL = "http://www.download.example/m/";
    public static final String APP_SHARE_URL = "http://www.download.example/m/";
    public static final String APP_SHARE_ICON_FILE = "shareicon.jpg";

    public static final String LOGO_URL = "http://images.example/upload/b79e7ec6e79159e3f6789a30aa93e9a4.png";
    public static final String FILE_YONGHUXIEYI = "file:///android_asset/html/xieyi.html?enableloadmore=0&disablePull=1";
    public static final String FILE_YINSIZHENGCE = "file:///android_asset/html/yinsi.html?enableloadmore=0&disablePull=1";

    /**
     * Not final, so it can be changed at runtime, and every reader sees the shared value.
     */
    public static boolean TIP_SWITCH = true;

    public static void initAppConfig(){
        MQUtility.instance().log().enable(false);
    }
}
