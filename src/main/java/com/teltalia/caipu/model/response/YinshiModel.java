package com.teltalia.caipu.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

/**
 * A food (type 0) or recipe (type 1) in diet search results and meal plans. cal is the kcal
 * count as a string of an integer; weight is in grams; mealType 0 breakfast, 1 lunch, 2 dinner.
 * In a plan, id is the plan entry and cookId the food or recipe.
 */
public class YinshiModel extends BaseModel {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("cook_id")
    private int cookId;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("cover")
    private String cover;

    @Expose
    @SerializedName("cal")
    private String cal;

    @Expose
    @SerializedName("weight")
    private int weight;

    @Expose
    @SerializedName("meal_type")
    private int mealType;

    public YinshiModel(MQManager $) {
        super($);
    }

    public int getId() {
        return id;
    }

    public int getCookId() {
        return cookId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getCal() {
        return cal;
    }

    public int getWeight() {
        return weight;
    }

    public int getMealType() {
        return mealType;
    }

    public void setMealType(int mealType) {
        this.mealType = mealType;
    }
}
