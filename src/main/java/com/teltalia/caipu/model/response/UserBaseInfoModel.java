/*
 * Holds a user's profile fields bound to JSON keys and turns them into string maps for request
 * bodies. toBody and toHealthInfoBody carry the same seven values, the first under the JSON key
 * names and the second under one-letter keys. toKouweiBody carries only the two food strings. Each
 * int becomes text through string concatenation, and the string fields go in unchanged.
 */
package com.teltalia.caipu.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import m.query.main.MQManager;

public class UserBaseInfoModel extends BaseModel {

    @Expose
    @SerializedName("gender")
    int gender;

    /**
     * Java field names differ from the JSON keys; for example, shengao is read from "height" and
     * tizhong from "weight".
     */
    @Expose
    @SerializedName("height")
    int shengao;
    @Expose
    @SerializedName("weight")
    int tizhong;
    @Expose
    @SerializedName("waist")
    int yaowei;
    @Expose
    @SerializedName("birthday")
    String birthday;

    /**
     * Int fields stay 0 until set, so the maps then send the text "0" for them.
     */
    @Expose
    @SerializedName("user_expect")
    int renqun;

    @Expose
    @SerializedName("pal")
    int huodong;

    //***********口味偏好



    @Expose
    @SerializedName("like_food")
    String piankou;

    @Expose
    @SerializedName("hate_food")
    String jikou;


    public UserBaseInfoModel(MQManager $) {
        super($);
    }

    public String getPiankou() {
        return piankou;
    }

    public void setPiankou(String piankou) {
        this.piankou = piankou;
    }

    public String getJikou() {
        return jikou;
    }

    public void setJikou(String jikou) {
        this.jikou = jikou;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getShengao() {
        return shengao;
    }

    public void setShengao(int shengao) {
        this.shengao = shengao;
    }

    public int getYaowei() {
        return yaowei;
    }

    public void setYaowei(int yaowei) {
        this.yaowei = yaowei;
    }

    public int getTizhong() {
        return tizhong;
    }

    public void setTizhong(int tizhong) {
        this.tizhong = tizhong;
    }

    public int getRenqun() {
        return renqun;
    }

    public void setRenqun(int renqun) {
        this.renqun = renqun;
    }

    public int getHuodong() {
        return huodong;
    }

    public void setHuodong(int huodong) {
        this.huodong = huodong;
    }


    /**
     * 转成 map
     */
    public Map<String, String> toBody() {
        // Builds a new HashMap on each call. A gender of 1 becomes the value "1", and an unset
        // birthday is stored as a null value.
        Map<String, String> map = new HashMap<>();
        map.put("gender", "" + getGender());
        map.put("height", "" + getShengao());
        map.put("weight", "" + getTizhong());
        map.put("waist", "" + getYaowei());
        map.put("birthday", getBirthday());
        map.put("user_expect", "" + getRenqun());
        map.put("pal", "" + getHuodong());
        return map;
    }

    /**
     * 转成 口味map
     */
    public Map<String, String> toKouweiBody() {
        // Either food string may be null here, because nothing checks them before they are put.
        Map<String, String> map = new HashMap<>();
        map.put("like_food", getPiankou());
        map.put("hate_food", getJikou());
        return map;
    }

    /**
     * 转成 健康信息 map
     */
    public Map<String, String> toHealthInfoBody() {
        Map<String, String> map = new HashMap<>();
        // Same values as toBody under one-letter keys; for example, height goes under "h" and
        // user_expect under "t".
        map.put("g", "" + getGender());
        map.put("h", "" + getShengao());
        map.put("w", "" + getTizhong());
        map.put("y", "" + getYaowei());
        map.put("b", getBirthday());
        map.put("t", "" + getRenqun());
        map.put("p", "" + getHuodong());
        return map;
    }
}
