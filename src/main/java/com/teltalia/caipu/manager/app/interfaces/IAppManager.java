/*
 * Declares the app-level service contract: run and foreground state, channel and version queries,
 * template paths, and the app configuration. The configuration is either read from a current copy
 * or fetched through an AsyncManagerListener callback, and the contract also covers permission
 * requests and several ways to open a URL.
 */
package com.teltalia.caipu.manager.app.interfaces;

import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.AppConfigModel;

public interface IAppManager {

    //是否运行
    boolean appRunning();

    //是否处于前台
    boolean appRunningForeground();

    //设置程序运行状态
    void setAppRunning(boolean running);

    String channel();

    //版本号
    String getVersionName();

    //是否需要强制升级
    int isAppNewVersion(AppConfigModel model);

    String readSource();

    //模板路径地址
    String getTemplatesPath();

    //获取模板静态资源目录位置
    String getTemplatesStaticPath();

    //获取当前APP Config 配置
    AppConfigModel getCurrentConfig();

    //获取APP 配置
    void getConfig(final AsyncManagerListener listener);

    //获取APP 配置
    void getConfig(boolean ignoreLatest, final AsyncManagerListener listener);

    String getMachineCode();

    //请求权限
    void requestPermission(String[] permissions, final AsyncManagerListener listener);

    //打开连接
    void openHtml(String url);

    //打开连接
    void openHtml(String url, boolean requestShare);

    //打开连接
    void openUrl(String url);

    //打开连接
    void openUrlInApp(String url);

}
