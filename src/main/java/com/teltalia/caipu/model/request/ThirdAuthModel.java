/*
 * Collects a third-party login's fields through setters and flattens them into a string map with
 * toBody, keyed by the server's form field names. Each setter only stores its value and checks
 * nothing.
 */
package com.teltalia.caipu.model.request;

import com.teltalia.caipu.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import m.query.main.MQManager;

/**
 * Form body of a third-party login: the platform's user (unionid, nickname, avatar, sex), the
 * platform ("Wechat", "QQ", "SinaWeibo") and the app store channel.
 */
public class ThirdAuthModel extends BaseModel {
    public ThirdAuthModel(MQManager $) {
        super($);
    }

    String unionid;
    String nickname;
    String avatar;
    String channel;
    /**
     * An int, so a sex that was never set stays 0 and toBody sends it as "0".
     */
    int sex;
    String third_party;

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setThird_party(String third_party) {
        this.third_party = third_party;
    }

    public Map<String, String> toBody() {
        Map<String, String> body = new HashMap<>();
        // Fields that were never set go into the map as null values, which HashMap accepts.
        body.put("unionid", unionid);
        body.put("nickname", nickname);
        body.put("avatar", avatar);
        body.put("channel", channel);
        body.put("sex", "" + sex);
        body.put("third_party", third_party);
        return body;
    }
}
