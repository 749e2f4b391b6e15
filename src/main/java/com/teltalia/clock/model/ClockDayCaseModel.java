package com.teltalia.clock.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import java.util.List;

import m.query.main.MQManager;

/**
 * Today's state of a clock (day_case): how many succeeded and failed, and the first users to
 * check in. Serializable through BaseModel, since ClockModel travels as an intent extra.
 */
public class ClockDayCaseModel extends BaseModel {

    @Expose
    @SerializedName("success")
    int success;

    @Expose
    @SerializedName("fail")
    int fail;

    /**
     * Today's ranking, may be null.
     */
    @Expose
    @SerializedName("users")
    List<ClockUserModel> users;

    public ClockDayCaseModel(MQManager mq) {
        super(mq);
    }

    public int getSuccess() {
        return success;
    }

    public int getFail() {
        return fail;
    }

    public List<ClockUserModel> getUsers() {
        return users;
    }
}
