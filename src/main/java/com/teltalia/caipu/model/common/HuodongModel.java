package com.teltalia.caipu.model.common;

import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

/**
 * A physical activity level (活动强度) for the health profile: id 1 to 5, its icon, title and
 * description.
 */
public class HuodongModel extends BaseModel {

    private int img;

    private int id;

    private String title;

    private String descript;

    public HuodongModel(MQManager $, int img, int id, String title, String descript) {
        super($);
        this.img = img;
        this.id = id;
        this.title = title;
        this.descript = descript;
    }

    public int getImg() {
        return img;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescript() {
        return descript;
    }
}
