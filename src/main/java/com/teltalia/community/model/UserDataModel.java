/*
 * Holds six integer counts for a user, as read from the user data response, with each field bound
 * by Gson to the JSON key of the same name.
 */
package com.teltalia.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

public class UserDataModel extends BaseModel {
    public UserDataModel(MQManager $) {
        super($);
    }

    @SerializedName("cookbook")
    @Expose
    int cookbook;
    @SerializedName("follow")
    @Expose
    int follow;
    @SerializedName("fans")
    @Expose
    int fans;
    @SerializedName("post")
    @Expose
    int post;
    @SerializedName("collect")
    @Expose
    int collect;
    @SerializedName("clock")
    @Expose
    int clock;

    public int getCookbook() {
        return cookbook;
    }

    public void setCookbook(int cookbook) {
        this.cookbook = cookbook;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getPost() {
        return post;
    }

    public void setPost(int post) {
        this.post = post;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getClock() {
        return clock;
    }

    public void setClock(int clock) {
        this.clock = clock;
    }
}
