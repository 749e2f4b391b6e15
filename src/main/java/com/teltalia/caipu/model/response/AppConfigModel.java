/*
 * Carries the update version, current version and download value from the app configuration
 * response, each bound to its JSON key by @SerializedName and read or replaced through plain
 * getters and setters.
 */
package com.teltalia.caipu.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

/**
 * 服务器配置
 */
public class AppConfigModel extends BaseModel {

    //更新最新版本的信息
    @Expose
    @SerializedName("update_version")
    String updateVersion;
    //当前版本
    @Expose
    @SerializedName("current_version")
    String currentVersion;
    //下载地址
    @Expose
    @SerializedName("download")
    String download;

    /**
     * Like every model here, it hands the MQManager straight to BaseModel, which the inherited $()
     * accessor relies on in sibling models.
     */
    public AppConfigModel(MQManager $) {
        super($);
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }
}
