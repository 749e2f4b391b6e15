/*
 * Carries a single url string bound to the JSON key "url"; the constructor only hands the
 * MQManager to BaseModel.
 */
package com.teltalia.caipu.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

public class UploadResultModel extends BaseModel {

    @Expose
    @SerializedName("url")
    String url;

    public UploadResultModel(MQManager $) {
        super($);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
