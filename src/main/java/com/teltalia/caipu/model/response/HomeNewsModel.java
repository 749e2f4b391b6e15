/*
 * Gson-mapped home news category whose name, picture and article list come from the JSON keys in
 * the annotations. There are no setters; only getters are offered.
 */
package com.teltalia.caipu.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import java.util.List;

import m.query.main.MQManager;

/**
 * A news category on the home page with its articles.
 */
public class HomeNewsModel extends BaseModel {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("posts")
    private List<PostModel> posts;

    public HomeNewsModel(MQManager $) {
        super($);
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the parsed list itself; it is null when the reply has no posts key.
     */
    public List<PostModel> getPosts() {
        return posts;
    }
}
