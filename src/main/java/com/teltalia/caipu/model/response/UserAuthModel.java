/*
 * Gson-mapped token record that offers getters only.
 */
package com.teltalia.caipu.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

/**
 * The access token ("authinfo"): valid from expires (issue time, Unix seconds) for expiresIn
 * seconds.
 */
public class UserAuthModel extends BaseModel {

    @Expose
    @SerializedName("token")
    private String token;

    /**
     * Both values are in seconds, so the token ends at expires + expiresIn; for example, 1000 +
     * 7200 gives 8200.
     */
    @Expose
    @SerializedName("expires")
    private long expires;

    @Expose
    @SerializedName("expires_in")
    private long expiresIn;

    public UserAuthModel(MQManager $) {
        super($);
    }

    public String getToken() {
        return token;
    }

    public long getExpires() {
        return expires;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
