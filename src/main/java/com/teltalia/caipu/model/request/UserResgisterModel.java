/*
 * Holds registration fields set one by one and turns them into the form map with toBody. Username
 * and nickname can be read back; the password cannot.
 */
package com.teltalia.caipu.model.request;

import com.teltalia.caipu.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import m.query.main.MQManager;

/**
 * Form body of a registration.
 */
public class UserResgisterModel extends BaseModel {
    public UserResgisterModel(MQManager $) {
        super($);
    }

    String username;
    String password;
    String nickname;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Builds a new map on each call, so later setter calls do not change a map that was already
     * returned.
     */
    public Map<String, String> toBody() {
        Map<String, String> body = new HashMap<>();
        body.put("username", username);
        body.put("password", password);
        body.put("nickname", nickname);
        return body;
    }
}
