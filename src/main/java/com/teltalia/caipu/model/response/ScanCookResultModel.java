/*
 * Gson-mapped recognition match whose id, name, score, description, picture and tags are read
 * through getters.
 */
package com.teltalia.caipu.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import java.util.List;

import m.query.main.MQManager;

/**
 * One match of a photo recognition. id > 0 is a known recipe; score is the similarity, 0 to 1.
 */
public class ScanCookResultModel extends BaseModel {

    /**
     * Stays 0 when the key is absent, which by the class rule counts as no known recipe.
     */
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * A missing score parses to 0, the lowest similarity.
     */
    @Expose
    @SerializedName("score")
    private float score;

    @Expose
    @SerializedName("desc")
    private String desc;

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Null when the reply has no tags key, so check it before iterating.
     */
    @Expose
    @SerializedName("tags")
    private List<String> tags;

    public ScanCookResultModel(MQManager $) {
        super($);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getScore() {
        return score;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public List<String> getTags() {
        return tags;
    }
}
