/*
 * Gson-mapped day card that holds seven date strings and two nested YijiItemModel parts, one for 宜
 * and one for 忌. The fields have no setters and are read only through getters; each takes the JSON
 * key in its annotation.
 */
package com.teltalia.caipu.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import java.io.Serializable;

import m.query.main.MQManager;

/**
 * 今日宜忌: the lunar (n*) and solar date with the day's "宜" and "忌" advice. Passed to YijiActivity
 * as an Intent extra, so it stays Serializable.
 */
public class YijiModel extends BaseModel {

    /**
     * The date parts are strings, so they are shown as sent and never computed here.
     */
    @Expose
    @SerializedName("n_year")
    private String nYear;

    @Expose
    @SerializedName("n_month")
    private String nMonth;

    @Expose
    @SerializedName("n_day")
    private String nDay;

    @Expose
    @SerializedName("year")
    private String year;

    @Expose
    @SerializedName("month")
    private String month;

    @Expose
    @SerializedName("day")
    private String day;

    @Expose
    @SerializedName("week")
    private String week;

    @Expose
    @SerializedName("yi")
    private YijiItemModel yi;

    @Expose
    @SerializedName("ji")
    private YijiItemModel ji;

    public YijiModel(MQManager $) {
        super($);
    }

    /**
     * The getter names keep the lowercase n of the field, as in getnYear.
     */
    public String getnYear() {
        return nYear;
    }

    public String getnMonth() {
        return nMonth;
    }

    public String getnDay() {
        return nDay;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getWeek() {
        return week;
    }

    /**
     * yi and ji share one type; either one is null when its key is missing.
     */
    public YijiItemModel getYi() {
        return yi;
    }

    public YijiItemModel getJi() {
        return ji;
    }

    /**
     * One side of the advice: a short title and its description.
     */
    public static class YijiItemModel implements Serializable {

        /**
         * The nested type does not extend BaseModel, so it implements Serializable itself. Without
         * that, serializing a YijiModel holding yi or ji would fail with NotSerializableException.
         */
        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("desc")
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
