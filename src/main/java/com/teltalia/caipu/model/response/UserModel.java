/*
 * Gson-mapped user record with four scalar profile fields read through getters and three nested
 * objects for base info, constitution and health info. Only the nested parts have setters, so each
 * can be swapped in place while id, nickname, avatar and the new-user flag stay as parsed.
 */
package com.teltalia.caipu.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;
import com.teltalia.caipu.model.common.TizhiModel;

import m.query.main.MQManager;

/**
 * The signed-in user ("userinfo"): profile, base info, constitution (体质) and health info. It is
 * stored in props with the auth result, so everything it holds is Serializable.
 */
public class UserModel extends BaseModel {

    @Expose
    @SerializedName("id")
    private int id;

    /**
     * The Java name nickName differs from the JSON key "nickname"; the annotation does the
     * mapping.
     */
    @Expose
    @SerializedName("nickname")
    private String nickName;

    @Expose
    @SerializedName("avatar")
    private String avatar;

    /**
     * A missing is_new_user key leaves this false.
     */
    @Expose
    @SerializedName("is_new_user")
    private boolean newUser;

    /**
     * The nested objects are null when the reply omits them, so callers should check before
     * reading them.
     */
    @Expose
    @SerializedName("info")
    private UserBaseInfoModel info;

    @Expose
    @SerializedName("tizhi")
    private TizhiModel tizhi;

    @Expose
    @SerializedName("health_info")
    private UserHealthInfoModel userHealthInfo;

    public UserModel(MQManager $) {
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

    public boolean isNewUser() {
        return newUser;
    }

    public UserBaseInfoModel getInfo() {
        return info;
    }

    public void setInfo(UserBaseInfoModel info) {
        this.info = info;
    }

    public TizhiModel getTizhi() {
        return tizhi;
    }

    public void setTizhi(TizhiModel tizhi) {
        this.tizhi = tizhi;
    }

    public UserHealthInfoModel getUserHealthInfo() {
        return userHealthInfo;
    }

    public void setUserHealthInfo(UserHealthInfoModel userHealthInfo) {
        this.userHealthInfo = userHealthInfo;
    }
}
