/*
 * Auth result codes (success 1, error -1, cancel 0) and the name strings for WeChat, QQ and Weibo
 * login.
 */
package com.teltalia.caipu.core.config;

public class AuthConfig {

    //授权成功
    public static final int AUTH_RESULT_SUCCESS = 1;

    //授权失败
    public static final int AUTH_RESULT_ERROR = -1;

    //取消授权
    public static final int AUTH_RESULT_CANCEL = 0;


    public static final String TYPE_AUTH_WECHAT = "Wechat";
    public static final String TYPE_AUTH_QQ = "QQ";
    public static final String TYPE_AUTH_WEIBO = "SinaWeibo";
}
