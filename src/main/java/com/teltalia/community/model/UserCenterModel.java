package com.teltalia.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

/**
 * A community user: the profile page gets level and counters too, follow and fan lists only
 * id, nickname and avatar.
 */
public class UserCenterModel extends BaseModel {

    @Expose
    @SerializedName("id")
    int id;

    @Expose
    @SerializedName("nickname")
    String nickName;

    @Expose
    @SerializedName("avatar")
    String avatar;

    @Expose
    @SerializedName("level")
    UserLevelModel level;

    @Expose
    @SerializedName("data")
    UserDataModel data;

    public UserCenterModel(MQManager $) {
        super($);
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public UserLevelModel getLevel() {
        return level;
    }

    public UserDataModel getData() {
        return data;
    }
}
