/*
 * Plain data holder of an int id and ten string fields, each with a matching getter and setter
 * that neither checks nor transforms the value. Unset strings stay null and the id stays 0. It is
 * the type IUserAuthManager.changetizhi takes, and its MQManager goes to BaseModel, which keeps it
 * out of serialization.
 */
package com.teltalia.caipu.model.common;

import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

public class TizhiModel extends BaseModel{
    /**
     * A primitive, so a model that was never filled reads 0 here rather than null.
     */
    private int id;

    private String tz_name;

    private String zongti;

    private String xingti;

    private String changjianbiaoxian;

    private String xinli;

    private String fabingqingxiang;

    private String shiyingnengli;

    private String tezheng;

    private String tiaojie;

    private String bianhao;

    /**
     * The constructor only passes $ to BaseModel; every field is filled afterwards through the
     * setters.
     */
    public TizhiModel(MQManager $) {
        super($);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTz_name() {
        return tz_name;
    }

    public void setTz_name(String tz_name) {
        this.tz_name = tz_name;
    }

    public String getZongti() {
        return zongti;
    }

    public void setZongti(String zongti) {
        this.zongti = zongti;
    }

    public String getXingti() {
        return xingti;
    }

    public void setXingti(String xingti) {
        this.xingti = xingti;
    }

    public String getChangjianbiaoxian() {
        return changjianbiaoxian;
    }

    public void setChangjianbiaoxian(String changjianbiaoxian) {
        this.changjianbiaoxian = changjianbiaoxian;
    }

    public String getXinli() {
        return xinli;
    }

    public void setXinli(String xinli) {
        this.xinli = xinli;
    }

    public String getFabingqingxiang() {
        return fabingqingxiang;
    }

    public void setFabingqingxiang(String fabingqingxiang) {
        this.fabingqingxiang = fabingqingxiang;
    }

    public String getShiyingnengli() {
        return shiyingnengli;
    }

    public void setShiyingnengli(String shiyingnengli) {
        this.shiyingnengli = shiyingnengli;
    }

    public String getTezheng() {
        return tezheng;
    }

    public void setTezheng(String tezheng) {
        this.tezheng = tezheng;
    }

    public String getTiaojie() {
        return tiaojie;
    }

    public void setTiaojie(String tiaojie) {
        this.tiaojie = tiaojie;
    }

    public String getBianhao() {
        return bianhao;
    }

    public void setBianhao(String bianhao) {
        this.bianhao = bianhao;
    }
}
