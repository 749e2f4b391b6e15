package com.teltalia.caipu.model.request;

import com.teltalia.caipu.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import m.query.main.MQManager;

/**
 * Form body of a meal plan entry: the meal, the food or recipe (cookType 0 food, 1 recipe, as
 * YinshiModel.type), its weight in grams and the day (yyyy-MM-dd).
 */
public class CreateYinshiModel extends BaseModel {
    public CreateYinshiModel(MQManager $) {
        super($);
    }

    int mealType;
    int cookId;
    int cookType;
    int weight;
    String day;

    public void setMealType(int mealType) {
        this.mealType = mealType;
    }

    public void setCookId(int cookId) {
        this.cookId = cookId;
    }

    public void setCookType(int cookType) {
        this.cookType = cookType;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public Map<String, String> toBody() {
        Map<String, String> body = new HashMap<>();
        body.put("meal_type", "" + mealType);
        body.put("cook_id", "" + cookId);
        body.put("cook_type", "" + cookType);
        body.put("weight", "" + weight);
        body.put("day", day);
        return body;
    }
}
