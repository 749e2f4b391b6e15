/*
 * Gson-mapped topic with two string fields, read through getters.
 */
package com.teltalia.caipu.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

/**
 * A topic of the "晒" tab: a title and a picture.
 */
public class TopicModel extends BaseModel {

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * The JSON key is "pic", not "image" as in the other models, so the annotation must keep it.
     */
    @Expose
    @SerializedName("pic")
    private String pic;

    public TopicModel(MQManager $) {
        super($);
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }
}
