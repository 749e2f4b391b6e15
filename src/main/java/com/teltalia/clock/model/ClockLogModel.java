package com.teltalia.clock.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import java.util.Calendar;

import m.query.main.MQManager;

/**
 * One check-in of a user in a clock: the day of the challenge, when it was made (seconds) and
 * the text given with it.
 */
public class ClockLogModel extends BaseModel {

    @Expose
    @SerializedName("day")
    int day;

    @Expose
    @SerializedName("clock_time")
    long clockTime;

    @Expose
    @SerializedName("clock_desc")
    String desc;

    public ClockLogModel(MQManager mq) {
        super(mq);
    }

    public int getDay() {
        return day;
    }

    /**
     * clockTime is in seconds and is scaled to milliseconds before parsing.
     */
    public Calendar getClockTimeCalendar() {
        return $().util().date().parse(clockTime * 1000);
    }

    public String getDesc() {
        return desc;
    }
}
