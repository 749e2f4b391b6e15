/*
 * Collects the content, image and category ids of a new post and turns them into a string map for
 * the request body, with the ids joined into one comma-separated string.
 */
package com.teltalia.community.model;

import com.teltalia.caipu.model.BaseModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m.query.main.MQManager;

public class RequestCreatePostModel extends BaseModel {
    public RequestCreatePostModel(MQManager $) {
        super($);
    }

    String content;
    String image;
    String cates;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCates() {
        return cates;
    }

    /**
     * A null list leaves cates as it was (null if never set). An empty list yields an empty
     * string, because the trim step is skipped when nothing was appended.
     */
    public void setCates(List<Integer> cates) {
        if (cates != null) {
            String cates_str = "";
            // For example, [3, 7] builds "3,7," and the trim below turns it into "3,7".
            for (int i : cates) {
                cates_str += i + ",";
            }

            // drop the trailing comma
            if (cates_str.length() > 0) {
                cates_str = cates_str.substring(0, cates_str.length() - 1);
            }
            this.cates = cates_str;
        }
    }

    /**
     * Values are put as stored, so any field that was never set appears in the map with a null
     * value.
     */
    public Map<String, String> toBody() {
        Map<String, String> body = new HashMap<>();
        body.put("image", getImage());
        body.put("content", getContent());
        body.put("cates", getCates());
        return body;
    }
}
