/*
 * Describes one user's clock-in entry, holding the avatar, nickname, user id and clock time read
 * from JSON. It can also present the clock time as a Calendar or as a time-of-day string.
 */
package com.teltalia.clock.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import java.util.Calendar;

import m.query.main.MQManager;

public class ClockUserModel extends BaseModel {

    @Expose
    @SerializedName("avatar")
    String avatar;

    @Expose
    @SerializedName("nickname")
    String nickname;

    @Expose
    @SerializedName("user_id")
    int uid;

    @Expose
    @SerializedName("clock_time")
    long clockTime;

    public ClockUserModel(MQManager mq) {
        super(mq);
    }


    /**
     * clockTime is multiplied by 1000 before parsing, so it is stored in epoch seconds.
     */
    public Calendar getClockTimeCalendar() {
        return $().util().date().parse(clockTime * 1000);
    }

    /**
     * The HH:mm:ss pattern gives a 24-hour time of day and drops the date, so clock times from
     * different days can produce the same string.
     */
    public String getClockTimeStr() {
        return $().util().date().toString(getClockTimeCalendar(), "HH:mm:ss");
    }

    public long getClockTime() {
        return clockTime;
    }

    public void setClockTime(long clockTime) {
        this.clockTime = clockTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
