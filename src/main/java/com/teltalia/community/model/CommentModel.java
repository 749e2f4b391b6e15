package com.teltalia.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import java.util.List;

import m.query.main.MQManager;

/**
 * A comment of a post. A top-level comment holds its answers in reply; content may start with an
 * "@<b>name </b>" HTML prefix.
 */
public class CommentModel extends BaseModel {

    @Expose
    @SerializedName("id")
    int id;

    @Expose
    @SerializedName("post_id")
    int postId;

    @Expose
    @SerializedName("content")
    String content;

    @Expose
    @SerializedName("create_time")
    String createTime;

    @Expose
    @SerializedName("author")
    AuthorModel author;

    /**
     * Null or empty when nobody answered.
     */
    @Expose
    @SerializedName("reply")
    List<CommentModel> reply;

    public CommentModel(MQManager $) {
        super($);
    }

    public int getId() {
        return id;
    }

    public int getPostId() {
        return postId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public AuthorModel getAuthor() {
        return author;
    }

    public List<CommentModel> getReply() {
        return reply;
    }
}
