package com.teltalia.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

/**
 * Author of a post or a comment. uid is the user's id, compared with UserModel.getId().
 */
public class AuthorModel extends BaseModel {

    @Expose
    @SerializedName(value = "uid", alternate = {"user_id"})
    int uid;

    @Expose
    @SerializedName(value = "name", alternate = {"nickname"})
    String name;

    @Expose
    @SerializedName("avatar")
    String avatar;

    public AuthorModel(MQManager $) {
        super($);
    }

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
