/*
 * Holds one string read from the JSON key "solarterm", and the constructor only passes the
 * MQManager on to BaseModel.
 */
package com.teltalia.caipu.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

public class JiJieYangShengModel extends BaseModel {

    @Expose
    @SerializedName("solarterm")
    String solarterm;

    public JiJieYangShengModel(MQManager $) {
        super($);
    }

    public String getSolarterm() {
        return solarterm;
    }

    public void setSolarterm(String solarterm) {
        this.solarterm = solarterm;
    }
}
