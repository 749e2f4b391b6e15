package com.teltalia.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import m.query.main.MQManager;

/**
 * A community post. Lists carry the summary fields; the detail adds the HTML body, the first
 * comments and, for a logged-in reader, the collection state. Serializable with everything it
 * holds, since it travels as an intent extra.
 */
public class ArticleModel extends BaseModel {

    @Expose
    @SerializedName("id")
    int id;

    @Expose
    @SerializedName("image")
    String image;

    @Expose
    @SerializedName(value = "content_html", alternate = {"content"})
    String contentHtml;

    @Expose
    @SerializedName("excerpt")
    String excerpt;

    @Expose
    @SerializedName("hits")
    int hits;

    @Expose
    @SerializedName(value = "time", alternate = {"create_time"})
    String time;

    @Expose
    @SerializedName("comment_count")
    int commentCount;

    @Expose
    @SerializedName("comments")
    List<CommentModel> comments;

    @Expose
    @SerializedName("is_collected")
    boolean isCollected;

    /**
     * Null when the post has no known author.
     */
    @Expose
    @SerializedName("author")
    AuthorModel author;

    public ArticleModel(MQManager $) {
        super($);
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public int getHits() {
        return hits;
    }

    public String getTime() {
        return time;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Never null: a list without comments gives an empty list.
     */
    public List<CommentModel> getComments() {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        return comments;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public AuthorModel getAuthor() {
        return author;
    }
}
