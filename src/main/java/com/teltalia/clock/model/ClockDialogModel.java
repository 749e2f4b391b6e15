/*
 * Holds the home pop-up settings that Gson reads from the server's JSON. Callers can only read
 * them, since the class has no setters.
 */
package com.teltalia.clock.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

/**
 * Home pop-up config: shown only while clock_switch is on, with the given title and text.
 */
public class ClockDialogModel extends BaseModel {

    @Expose
    @SerializedName("clock_switch")
    boolean isClockSwitch;

    /**
     * Gson accepts either "title" or "clock_title" for this field. If both are present, the one
     * read last wins.
     */
    @Expose
    @SerializedName(value = "title", alternate = {"clock_title"})
    String title;

    @Expose
    @SerializedName(value = "desc", alternate = {"clock_desc"})
    String desc;

    public ClockDialogModel(MQManager mq) {
        super(mq);
    }

    public boolean isClockSwitch() {
        return isClockSwitch;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
