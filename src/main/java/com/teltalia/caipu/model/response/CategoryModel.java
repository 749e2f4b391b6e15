package com.teltalia.caipu.model.response;

import com.teltalia.caipu.model.BaseModel;

import java.util.List;

import m.query.main.MQManager;

/**
 * A category (health state, taste, chronic illness, recipe and diet-therapy groups). Field names
 * are the JSON keys. parent_id holds the child categories; more is a JSON string
 * ({thumbnail, cover, color}) and contents a JSON string of [{title, content}].
 */
public class CategoryModel extends BaseModel {
    private int id;

    private String name;

    private String image;

    private int is_register;

    private List<CategoryModel> parent_id;

    private String more;

    private String summary;

    private String contents;

    public CategoryModel(MQManager $) {
        super($);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIs_register() {
        return is_register;
    }

    public List<CategoryModel> getParent_id() {
        return parent_id;
    }

    public void setParent_id(List<CategoryModel> parent_id) {
        this.parent_id = parent_id;
    }

    public String getMore() {
        return more;
    }

    public String getSummary() {
        return summary;
    }

    public String getContents() {
        return contents;
    }
}
