package com.teltalia.caipu.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

/**
 * One check-in of the day, as sent by ClockModel; for water, number is the cup (1 to 8).
 */
public class ClockResultModel extends BaseModel {

    @Expose
    @SerializedName("number")
    private int number;

    public ClockResultModel(MQManager $) {
        super($);
    }

    public int getNumber() {
        return number;
    }
}
