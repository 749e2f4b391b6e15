/*
 * Carries a single title string bound to the JSON key "title"; the constructor only hands the
 * MQManager to BaseModel.
 */
package com.teltalia.caipu.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

public class SearchKeyModel extends BaseModel {

    @Expose
    @SerializedName("title")
    String title;

    public SearchKeyModel(MQManager $) {
        super($);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
