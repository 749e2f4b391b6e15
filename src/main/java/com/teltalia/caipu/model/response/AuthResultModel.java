/*
 * Pairs a user record from "userinfo" with an auth record from "authinfo", plus a caller-set
 * thirdType. isAuthDue reads the auth record's expiry fields and the current time from MQUtility
 * to decide whether the auth record is due.
 */
package com.teltalia.caipu.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;
import m.query.main.MQUtility;

public class AuthResultModel extends BaseModel {

    @Expose
    @SerializedName("userinfo")
    UserModel user;

    @Expose
    @SerializedName("authinfo")
    UserAuthModel userAuth;

    String thirdType;

    public AuthResultModel(MQManager $) {
        super($);
    }

    public String getThirdType() {
        // Null is replaced by an empty string and stored, so later calls return that same empty
        // value.
        if (thirdType == null) {
            thirdType = "";
        }
        return thirdType;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public UserAuthModel getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(UserAuthModel userAuth) {
        this.userAuth = userAuth;
    }

    /**
     * True when no auth record exists; otherwise true once the clock reaches expires + expiresIn +
     * 300. For example, with expires 1000 and expiresIn 7200 the record counts as current only
     * while the time reads below 8500.
     */
    public boolean isAuthDue() {
        return userAuth == null ?
                true :
                !(userAuth.getExpires() + userAuth.getExpiresIn() + 300 > MQUtility.instance().date().time());
    }
}
