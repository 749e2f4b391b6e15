/*
 * Holds the current user's standing in one clock as read from JSON: whether they have bought it,
 * whether they have clocked in, their clock count and state, the lost_day text and the surpass
 * figure. Only the purchase flag gets extra interpretation, through hasBuy.
 */
package com.teltalia.clock.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

public class ClockUserCaseModel extends BaseModel {

    /**
     * The purchase status arrives as an int rather than a boolean. The raw value stays available
     * through getHasBuy, while hasBuy turns it into a yes/no answer.
     */
    @Expose
    @SerializedName("has_buy")
    int hasBuy;
    @Expose
    @SerializedName("has_clock")
    boolean hasClock;
    @Expose
    @SerializedName("clock_count")
    int clockCount;
    @Expose
    @SerializedName("state")
    int state;
    @Expose
    @SerializedName("lost_day")
    String lostDay;
    @Expose
    @SerializedName("surpass")
    int surpass;

    public ClockUserCaseModel(MQManager mq) {
        super(mq);
    }

    public int getSurpass() {
        return surpass;
    }

    public void setSurpass(int surpass) {
        this.surpass = surpass;
    }

    public boolean isHasClock() {
        return hasClock;
    }

    public void setHasClock(boolean hasClock) {
        this.hasClock = hasClock;
    }

    /**
     * Returns true only when the value is exactly 1, so 0, 2, -1 or any other number counts as not
     * bought.
     */
    public boolean hasBuy() {
        return hasBuy == 1;
    }

    public int getHasBuy() {
        return hasBuy;
    }

    public void setHasBuy(int hasBuy) {
        this.hasBuy = hasBuy;
    }

    public int getClockCount() {
        return clockCount;
    }

    public void setClockCount(int clockCount) {
        this.clockCount = clockCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getLostDay() {
        return lostDay;
    }

    public void setLostDay(String lostDay) {
        this.lostDay = lostDay;
    }
}
