/*
 * Combines three parts of a health response: a weather record from "weatherinfo", a Tag read from
 * "tag" and a Health read from "health". Health in turn nests a ThreeScale read from
 * "three_scale". The weather part reuses the weather type from HomeHeaderInfoModel, so both
 * responses share one shape for weather data. Every nested class extends BaseModel and takes the
 * same MQManager, so nested objects are built the same way as the outer one.
 */
package com.teltalia.caipu.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

public class HealthInfoModel extends BaseModel {

    /**
     * WeatherInfoModel is a non-static inner class of HomeHeaderInfoModel, so any instance of it
     * is tied to an enclosing HomeHeaderInfoModel instance.
     */
    @Expose
    @SerializedName("weatherinfo")
    HomeHeaderInfoModel.WeatherInfoModel weatherInfo;

    @Expose
    @SerializedName("tag")
    Tag tag;

    @Expose
    @SerializedName("health")
    Health health;


    public HealthInfoModel(MQManager $) {
        super($);
    }

    public HomeHeaderInfoModel.WeatherInfoModel getWeatherInfo() {
        return weatherInfo;
    }

    public void setWeatherInfo(HomeHeaderInfoModel.WeatherInfoModel weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    public Tag getTag() {
        return tag;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }

    public Health getHealth() {
        return health;
    }

    public void setHealth(Health health) {
        this.health = health;
    }


    /**
     * A description and a "good" text read from the keys "desc" and "good" of the tag object.
     */
    public static class Tag extends BaseModel {

        @Expose
        @SerializedName("desc")
        String desc;

        @Expose
        @SerializedName("good")
        String good;

        public Tag(MQManager $) {
            super($);
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getGood() {
            return good;
        }

        public void setGood(String good) {
            this.good = good;
        }
    }


    /**
     * Keeps cal, cho, fat and pro as raw doubles, unlike EvaHealthInfoModel, which cuts the same
     * kinds of values to int in its getters.
     */
    public static class Health extends BaseModel {
        /**
         * The Java field is named tag, but Gson reads it from the "bmi_tag" key.
         */
        @Expose
        @SerializedName("bmi_tag")
        String tag;

        @Expose
        @SerializedName("cal")
        double cal;

        @Expose
        @SerializedName("cho")
        double cho;

        @Expose
        @SerializedName("fat")
        double fat;

        @Expose
        @SerializedName("pro")
        double pro;

        /**
         * A nested object of three ints rather than further doubles.
         */
        @Expose
        @SerializedName("three_scale")
        ThreeScale threeScale;

        public Health(MQManager $) {
            super($);
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public double getCal() {
            return cal;
        }

        public void setCal(double cal) {
            this.cal = cal;
        }

        public double getCho() {
            return cho;
        }

        public void setCho(double cho) {
            this.cho = cho;
        }

        public double getFat() {
            return fat;
        }

        public void setFat(double fat) {
            this.fat = fat;
        }

        public double getPro() {
            return pro;
        }

        public void setPro(double pro) {
            this.pro = pro;
        }

        public ThreeScale getThreeScale() {
            return threeScale;
        }

        public void setThreeScale(ThreeScale threeScale) {
            this.threeScale = threeScale;
        }
    }

    /**
     * Three whole-number values, pro, cho and fat, read as ints from the "three_scale" object. A
     * JSON value with a fractional part would not fit these int fields.
     */
    public static class ThreeScale extends BaseModel {
        @Expose
        @SerializedName("pro")
        int pro;

        @Expose
        @SerializedName("cho")
        int cho;

        @Expose
        @SerializedName("fat")
        int fat;

        public ThreeScale(MQManager $) {
            super($);
        }

        public int getCho() {
            return cho;
        }

        public void setCho(int cho) {
            this.cho = cho;
        }

        public int getFat() {
            return fat;
        }

        public void setFat(int fat) {
            this.fat = fat;
        }

        public int getPro() {
            return pro;
        }

        public void setPro(int pro) {
            this.pro = pro;
        }
    }

}
