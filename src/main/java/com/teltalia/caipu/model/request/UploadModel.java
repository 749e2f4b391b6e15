package com.teltalia.caipu.model.request;

import com.teltalia.caipu.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import m.query.main.MQManager;

/**
 * Form body of an image upload: the file as a data URI ("data:image/jpeg;base64,...").
 */
public class UploadModel extends BaseModel {
    public UploadModel(MQManager $) {
        super($);
    }

    String file;

    public void setFile(String file) {
        this.file = file;
    }

    public Map<String, String> toBody() {
        Map<String, String> body = new HashMap<>();
        body.put("file", file);
        return body;
    }
}
