package com.teltalia.caipu.model.response;

/**
 * What a third-party sign-in (ShareSDK platform) hands back: the platform user, its token,
 * unionid, avatar and name, and the platform name. Built locally, never parsed from JSON.
 */
public class ThirdAuthResultModel {

    private String uid;

    private String token;

    private String unionid;

    private String icon;

    private String name;

    private String authType;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }
}
