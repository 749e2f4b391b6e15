/*
 * Groups the three parts of one clock response under the JSON keys base_info, day_case and
 * user_case, and parses each part into its own model. The class only holds these parts and hands
 * them out, with no logic of its own.
 */
package com.teltalia.clock.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

public class ClockModel extends BaseModel {


    @Expose
    @SerializedName("base_info")
    ClockInfoModel baseInfo;

    @Expose
    @SerializedName("day_case")
    ClockDayCaseModel dayCase;

    @Expose
    @SerializedName("user_case")
    ClockUserCaseModel userCase;

    public ClockModel(MQManager mq) {
        super(mq);
    }

    public ClockInfoModel getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(ClockInfoModel baseInfo) {
        this.baseInfo = baseInfo;
    }

    public ClockDayCaseModel getDayCase() {
        return dayCase;
    }

    public void setDayCase(ClockDayCaseModel dayCase) {
        this.dayCase = dayCase;
    }

    public ClockUserCaseModel getUserCase() {
        return userCase;
    }

    public void setUserCase(ClockUserCaseModel userCase) {
        this.userCase = userCase;
    }
}
