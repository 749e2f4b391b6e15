/*
 * Groups three lists of CategoryModel entries, one each for kouwei, zhuangtai and manxingbing,
 * with plain getters and setters.
 */
package com.teltalia.caipu.model.response;

import com.teltalia.caipu.model.BaseModel;

import java.util.List;

import m.query.main.MQManager;

public class HealthCategoryModel extends BaseModel {
    private List<CategoryModel> kouwei;
    private List<CategoryModel> zhuangtai;
    private List<CategoryModel> manxingbing;

    public HealthCategoryModel(MQManager $) {
        super($);
    }

    public List<CategoryModel> getKouwei() {
        return kouwei;
    }

    public void setKouwei(List<CategoryModel> kouwei) {
        this.kouwei = kouwei;
    }

    public List<CategoryModel> getZhuangtai() {
        return zhuangtai;
    }

    public void setZhuangtai(List<CategoryModel> zhuangtai) {
        this.zhuangtai = zhuangtai;
    }

    public List<CategoryModel> getManxingbing() {
        return manxingbing;
    }

    public void setManxingbing(List<CategoryModel> manxingbing) {
        this.manxingbing = manxingbing;
    }
}
