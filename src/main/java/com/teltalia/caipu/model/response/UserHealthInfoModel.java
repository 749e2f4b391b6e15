/*
 * Holds health-related strings, a gender and a user id, and builds a string map for a request body
 * from four of them. Unlike the other models in this package, its fields carry no Expose or
 * SerializedName annotations.
 */
package com.teltalia.caipu.model.response;

import com.teltalia.caipu.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import m.query.main.MQManager;

public class UserHealthInfoModel extends BaseModel {

    //当前状态
    private String zhuangtai;

    private String kouwei;

    private String manxingbing;

    private int gender;

    private int user_id;

    public UserHealthInfoModel(MQManager $) {
        super($);
    }

    public String getZhuangtai() {
        return zhuangtai;
    }

    public void setZhuangtai(String zhuangtai) {
        this.zhuangtai = zhuangtai;
    }

    public String getKouwei() {
        return kouwei;
    }

    public void setKouwei(String kouwei) {
        this.kouwei = kouwei;
    }

    public String getManxingbing() {
        return manxingbing;
    }

    public void setManxingbing(String manxingbing) {
        this.manxingbing = manxingbing;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * 转成 健康信息 map
     */
    public Map<String, String> toBody() {
        // user_id is left out of the map. Gender is turned into text, so an unset gender sends
        // "0", and null strings stay null values.
        Map<String, String> map = new HashMap<>();
        map.put("zhuangtai", getZhuangtai());
        map.put("kouwei", getKouwei());
        map.put("manxingbing", getManxingbing());
        map.put("gender", "" + getGender());
        return map;
    }
}
