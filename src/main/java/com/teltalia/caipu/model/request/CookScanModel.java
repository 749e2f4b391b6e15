package com.teltalia.caipu.model.request;

import com.teltalia.caipu.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import m.query.main.MQManager;

/**
 * Form body of a photo recognition: the picture as base64 and the type (0 ingredient, 1 dish).
 */
public class CookScanModel extends BaseModel {
    public CookScanModel(MQManager $) {
        super($);
    }

    String image;
    int type;

    public void setImage(String image) {
        this.image = image;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Map<String, String> toBody() {
        Map<String, String> body = new HashMap<>();
        body.put("image", image);
        body.put("type", "" + type);
        return body;
    }
}
