/*
 * Holds a health evaluation result: a BMI value and its tag, plus cal, fat, pro, cho and water
 * amounts bound from their JSON keys. The getters format BMI as text and cut each amount to an
 * int.
 */
package com.teltalia.caipu.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

public class EvaHealthInfoModel extends BaseModel {

    @Expose
    @SerializedName("bmi")
    double bmi;

    @Expose
    @SerializedName("bmi_tag")
    String bmiTag;

    @Expose
    @SerializedName("cal")
    double cal;

    @Expose
    @SerializedName("fat")
    double fat;

    @Expose
    @SerializedName("pro")
    double pro;

    @Expose
    @SerializedName("cho")
    double cho;

    @Expose
    @SerializedName("water")
    double water;

    public EvaHealthInfoModel(MQManager $) {
        super($);
    }


    /**
     * Formats bmi with the "#.0" pattern through the inherited string utilities, so the value is
     * shown with one decimal place.
     */
    public String getBMI() {
        return $().util().str().parse(bmi, "#.0");
    }

    public String getBmiTag() {
        return bmiTag;
    }

    /**
     * The casts here and in the getters below drop the fraction toward zero, e.g. 1850.9 becomes
     * 1850 and -0.5 becomes 0.
     */
    public int getCal() {
        return (int) cal;
    }

    public int getCho() {
        return (int) cho;
    }

    public int getFat() {
        return (int) fat;
    }

    public int getPro() {
        return (int) pro;
    }

    public int getWater() {
        return (int) water;
    }
}
