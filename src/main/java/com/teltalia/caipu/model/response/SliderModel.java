/*
 * Gson-mapped banner slide read only through getters. Both fields stay null when their keys are
 * missing.
 */
package com.teltalia.caipu.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

/**
 * A home banner slide: its picture and where a tap goes.
 */
public class SliderModel extends BaseModel {

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Passed on as given; nothing here checks that the address is valid.
     */
    @Expose
    @SerializedName("url")
    private String url;

    public SliderModel(MQManager $) {
        super($);
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
