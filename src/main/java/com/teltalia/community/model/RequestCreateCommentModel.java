/*
 * Holds the fields of a new comment and converts them into the string map used as the request
 * body.
 */
package com.teltalia.community.model;

import com.teltalia.caipu.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import m.query.main.MQManager;

public class RequestCreateCommentModel extends BaseModel {
    int postId;
    int toUserid;
    int parendId;
    String content;

    public RequestCreateCommentModel(MQManager $) {
        super($);
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getToUserid() {
        return toUserid;
    }

    public void setToUserid(int toUserid) {
        this.toUserid = toUserid;
    }

    public int getParendId() {
        return parendId;
    }

    public void setParendId(int parendId) {
        this.parendId = parendId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Each int becomes text through + "", so postId 15 is sent as "15". The parendId field goes
     * under the key parent_id. Content is stored unchanged, so a null content leaves a null value
     * in the map.
     */
    public Map<String, String> toBody() {
        Map<String, String> body = new HashMap<>();
        body.put("post_id", getPostId() + "");
        body.put("to_userid", getToUserid() + "");
        body.put("content", getContent());
        body.put("parent_id", getParendId() + "");
        return body;
    }
}
