package com.teltalia.caipu.model.common;

import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

/**
 * A titled text section of the constitution (体质) and diet-therapy pages. Field names are the
 * JSON keys of CategoryModel.contents.
 */
public class TizhiDisplayModel extends BaseModel {

    private String title;

    private String content;

    public TizhiDisplayModel(MQManager $) {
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
}
