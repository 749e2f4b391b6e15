/*
 * Wraps the server API's reply envelope, which holds an integer code, a message and a data payload
 * kept as a raw JSON string. create builds it from reply text, and setCache and createForCache
 * store and reload it under a property key. The getData, getValue and list methods later parse the
 * payload into other types, and only the BaseModel variants get this model's MQManager attached.
 */
package com.teltalia.caipu.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import java.util.List;

import m.query.main.MQManager;

import org.json.JSONObject;

public class ResponseApiModel extends BaseModel {

    @Expose
    @SerializedName("data")
    String data;
    @Expose
    @SerializedName("code")

    int code;

    @Expose
    @SerializedName("message")
    String message;

    public ResponseApiModel(MQManager $) {
        super($);
    }

    /**
     * 是否成功
     */
    public boolean isSuccess() {
        // Codes 1, 0 and -1 select success, error and warning; any other code makes all three
        // checks false.
        return code == 1;
    }

    /**
     * 是否有错
     */
    public boolean isError() {
        return code == 0;
    }

    /**
     * 是否为警告
     */
    public boolean isWarning() {
        return code == -1;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static ResponseApiModel create(MQManager $, String s) {

        JSONObject json = $.util().json().parse(s);

        ResponseApiModel model = new ResponseApiModel($);

        // Fields are read in order. A missing data field leaves data null. If message is missing,
        // the code already read is kept.
        // The failure is only printed, and a partly filled model is still returned.
        try {
            model.setCode(json.getInt("code"));
            model.setData(json.optString("data", null));
            model.setMessage(json.getString("message"));
        } catch (Exception e) {
            e.printStackTrace();
        }


        return model;
    }

    public static ResponseApiModel createForCache(MQManager $, String field) {

        // Reads back the string that setCache stored under the same key. A blank or absent value
        // yields null rather than an empty model.
        String s = $.prop(field, String.class);

        if ($.util().str().isNotBlank(s)) {
            return create($, s);
        }
        return null;
    }

    public <T extends BaseModel> T getData(Class<T> clazz) {
        T model;
        try {
            // Any parse failure is swallowed and reported as null. That includes a null result,
            // which makes set$ throw.
            model = $().util().json().parse(clazz, getData());
            model.set$($());
            return model;
        } catch (Exception e) {
            return null;
        }
    }

    public <T> T getValue(Class<T> clazz) {

        // Unlike getData, nothing is caught here, so parse errors reach the caller, and the result
        // gets no manager attached.
        return $().util().json().parse(clazz, getData());
    }

    public <T> List<T> getValueList(Class<T> clazz) {

        return $().util().json().parseList(clazz, getData());
    }

    public <T extends BaseModel> List<T> getDataList(Class<T> clazz) {

        List<T> items;
        try {
            items = $().util().json().parseList(clazz, getData());

            // Each item receives this model's manager. If parsing or any set$ call fails, the
            // whole list is dropped and null is returned.
            for (T item : items) {
                item.set$($());
            }

            return items;
        } catch (Exception e) {
            return null;
        }
    }

    public void setCache(String field) {
        // Stores the whole envelope as JSON text under the given key, with code and message
        // included.
        $().prop(field, $().util().json().stringify(this));
    }

}
