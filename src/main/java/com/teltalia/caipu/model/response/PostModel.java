/*
 * Gson-mapped news article in which each field takes the JSON key named in its SerializedName.
 * Only getters are offered.
 */
package com.teltalia.caipu.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

/**
 * A news article: list fields (title, summary, cover) and the HTML content of the detail page.
 */
public class PostModel extends BaseModel {

    /**
     * Stays 0 when the key is missing, because Gson leaves an unset primitive at its default.
     */
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("summary")
    private String summary;

    @Expose
    @SerializedName("cover")
    private String cover;

    @Expose
    @SerializedName("content")
    private String content;

    public PostModel(MQManager $) {
        super($);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Returns the raw HTML string; rendering it is up to the caller.
     */
    public String getContent() {
        return content;
    }
}
