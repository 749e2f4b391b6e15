/*
 * Holds the header data for a home screen: nongli year, month and day; the next and current jieqi
 * names with their date strings; a weather record; a date and an address. getJieqi compares
 * today's date, formatted by the inherited date utilities, with the two jieqi date strings to
 * choose which name to show. WeatherInfoModel, also reused by HealthInfoModel, builds its icon
 * path from the weather text and the API host.
 */
package com.teltalia.caipu.model.response;

import com.teltalia.caipu.core.config.APIConfig;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;
import m.query.utils.DateUtils;

public class HomeHeaderInfoModel extends BaseModel {
    @Expose
    @SerializedName("nongli_year")
    String nongliYear;

    @Expose
    @SerializedName("nongli_month")
    String nongliMonth;

    @Expose
    @SerializedName("nongli_day")
    String nongliDay;


    @Expose
    @SerializedName("next_jieqi")
    String nextJieqi;

    @Expose
    @SerializedName("next_jieqi_riqi")
    String nextJieqiRiqi;

    @Expose
    @SerializedName("current_jieqi")
    String currentJieqi;

    @Expose
    @SerializedName("current_jieqi_riqi")
    String currentJieqiRiqi;

    @Expose
    @SerializedName("weatherinfo")
    WeatherInfoModel weatherInfo;


    /**
     * The field is named date but is read from the "riqi" key.
     */
    @Expose
    @SerializedName("riqi")
    String date;


    @Expose
    @SerializedName("address")
    String address;

    public HomeHeaderInfoModel(MQManager $) {
        super($);
    }

    /**
     * Returns a jieqi name only when today matches one of the two server date strings, and null on
     * all other days.
     */
    public String getJieqi() {
        DateUtils date = $().util().date();
        // The server dates must use exactly this pattern, with zero-padded month and day and the
        // same separator characters, or no match is ever found.
        String today = date.toString(date.now(), "yyyy年MM月dd日");
        // The next jieqi is checked first, so if both date strings equal today, nextJieqi wins.
        if (today.equals(nextJieqiRiqi)) {
            return nextJieqi;
        }
        if (today.equals(currentJieqiRiqi)) {
            return currentJieqi;
        }
        return null;
    }


    /**
     * Joins the year, a fixed separator character and the month; either part that is unset shows
     * up as the text "null".
     */
    public String getNongliYearMonth() {
        return getNongliYear() + "年" + getNongliMonth();
    }

    public String getNongliYear() {
        return nongliYear;
    }

    public void setNongliYear(String nongliYear) {
        this.nongliYear = nongliYear;
    }

    public String getNongliMonth() {
        return nongliMonth;
    }

    public void setNongliMonth(String nongliMonth) {
        this.nongliMonth = nongliMonth;
    }

    public String getNongliDay() {
        return nongliDay;
    }

    public void setNongliDay(String nongliDay) {
        this.nongliDay = nongliDay;
    }

    public String getNextJieqi() {
        return nextJieqi;
    }

    public void setNextJieqi(String nextJieqi) {
        this.nextJieqi = nextJieqi;
    }

    public String getNextJieqiRiqi() {
        return nextJieqiRiqi;
    }

    public void setNextJieqiRiqi(String nextJieqiRiqi) {
        this.nextJieqiRiqi = nextJieqiRiqi;
    }

    public String getCurrentJieqi() {
        return currentJieqi;
    }

    public void setCurrentJieqi(String currentJieqi) {
        this.currentJieqi = currentJieqi;
    }

    public String getCurrentJieqiRiqi() {
        return currentJieqiRiqi;
    }

    public void setCurrentJieqiRiqi(String currentJieqiRiqi) {
        this.currentJieqiRiqi = currentJieqiRiqi;
    }

    public WeatherInfoModel getWeatherInfo() {
        return weatherInfo;
    }

    public void setWeatherInfo(WeatherInfoModel weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * A non-static inner class, so building one needs an enclosing HomeHeaderInfoModel instance.
     * It holds a city, two temperature strings, the weather text, two image values and ptime.
     */
    public class WeatherInfoModel extends BaseModel {

        @Expose
        @SerializedName("city")
        String city;

        @Expose
        @SerializedName("temp1")
        String temp1;

        @Expose
        @SerializedName("temp2")
        String temp2;

        @Expose
        @SerializedName("weather")
        String weather;

        @Expose
        @SerializedName("img1")
        String img1;

        @Expose
        @SerializedName("img2")
        String img2;


        @Expose
        @SerializedName("ptime")
        String ptime;

        public WeatherInfoModel(MQManager $) {
            super($);
        }

        /**
         * The image name is the raw weather text plus ".png", appended after the base path
         * resolved by APIConfig.host. An unset weather gives "null.png", and any characters in the
         * text are used as they are.
         */
        public String getWeatherImage() {
            return APIConfig.host("http://image.recipes.example/app/weather/") + getWeather() + ".png";
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getTemp1() {
            return temp1;
        }

        public void setTemp1(String temp1) {
            this.temp1 = temp1;
        }

        public String getTemp2() {
            return temp2;
        }

        public void setTemp2(String temp2) {
            this.temp2 = temp2;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public String getImg2() {
            return img2;
        }

        public void setImg2(String img2) {
            this.img2 = img2;
        }

        public String getPtime() {
            return ptime;
        }

        public void setPtime(String ptime) {
            this.ptime = ptime;
        }
    }

}
