/*
 * Holds the title, content, url and image url used to describe a share, returning fixed defaults
 * for the url and image when none was set.
 */
package com.teltalia.caipu.model.common;

import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

public class ShareOptionModel extends BaseModel {

    String title;

    String content;

    String url;

    String imageUrl;

    public ShareOptionModel(MQManager $) {
        super($);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Uses $() rather than the field, so the check still works after deserialization; a url that
     * isNotBlank rejects, including one never set, yields the fixed share page address.
     */
    public String getUrl() {
        if($().util().str().isNotBlank(url)){
            return url;
        }

        return "http://www.share.example/m/";
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The same fallback applies here: an image url rejected by isNotBlank, or never set, is
     * replaced by the fixed name shareicon.jpg.
     */
    public String getImageUrl() {
        if($().util().str().isNotBlank(imageUrl)){
            return imageUrl;
        }
        return "shareicon.jpg";
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
