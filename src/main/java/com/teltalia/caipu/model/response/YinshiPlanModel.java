/*
 * Holds a daily meal plan: three per-meal numbers, a total and a list of YinshiModel items.
 * getZao, getWu and getWan split the list by meal type 0, 1 and 2. The matching Cal methods add up
 * the calorie strings of each split, so every call rescans the whole list.
 */
package com.teltalia.caipu.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import m.query.main.MQManager;

public class YinshiPlanModel extends BaseModel {

    /**
     * 早点
     */
    @Expose
    @SerializedName("breakfast")
    double breakfast;

    /**
     * 午点
     */
    @Expose
    @SerializedName("lunch")
    double lunch;

    /**
     * 晚点
     */
    @Expose
    @SerializedName("dinner")
    double dinner;

    @Expose
    @SerializedName("total_cal")
    double totalCal;

    @Expose
    @SerializedName("mealplans")
    List<YinshiModel> mealPlans;


    public YinshiPlanModel(MQManager $) {
        super($);
    }


    /**
     * Formats through the manager's string utility with the pattern "#", as the lunch and dinner
     * getters also do.
     */
    public String getBreakfast() {
        return $().util().str().parse(breakfast, "#");
    }

    public String getLunch() {
        return $().util().str().parse(lunch, "#");
    }

    public String getDinner() {
        return $().util().str().parse(dinner, "#");
    }

    public List<YinshiModel> getMealPlans() {
        return mealPlans;
    }

    public void setMealPlans(List<YinshiModel> mealPlans) {
        this.mealPlans = mealPlans;
    }

    public double getTotalCal() {
        return totalCal;
    }

    public void setTotalCal(double totalCal) {
        this.totalCal = totalCal;
    }


    public String getZaoCal(){
        // Blank calorie strings are skipped. The others must be whole numbers, since
        // Integer.parseInt throws on text such as "12.5". Items with "120", "" and "80" give
        // "200".
        int i=0;
        for(YinshiModel item:getZao()){
            if($().util().str().isNotBlank(item.getCal())){
                i+=Integer.parseInt(item.getCal());
            }
        }

        return i+"";
    }

    public String getWuCal(){
        int i=0;
        for(YinshiModel item:getWu()){
            if($().util().str().isNotBlank(item.getCal())){
                i+=Integer.parseInt(item.getCal());
            }
        }

        return i+"";
    }

    public String getWanCal(){
        int i=0;
        for(YinshiModel item:getWan()){
            if($().util().str().isNotBlank(item.getCal())){
                i+=Integer.parseInt(item.getCal());
            }
        }

        return i+"";
    }

    public List<YinshiModel> getZao(){

        List<YinshiModel> result=new ArrayList<>();

        // mealPlans must be non-null, since the for-each loop dereferences it. Items whose meal
        // type is not 0, 1 or 2 appear in none of the three lists.
        for(YinshiModel item:getMealPlans()){
            if(item.getMealType()==0){
                result.add(item);
            }
        }
        return result;
    }

    public List<YinshiModel> getWu(){
        List<YinshiModel> result=new ArrayList<>();

        for(YinshiModel item:getMealPlans()){
            if(item.getMealType()==1){
                result.add(item);
            }
        }
        return result;
    }

    public List<YinshiModel> getWan(){
        List<YinshiModel> result=new ArrayList<>();

        for(YinshiModel item:getMealPlans()){
            if(item.getMealType()==2){
                result.add(item);
            }
        }
        return result;
    }
}
