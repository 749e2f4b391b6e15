/*
 * Holds a meal-plan result read from JSON: an activity level code, four numeric totals, a score
 * and a message. Each numeric value has two getters. One truncates the value to an int. The other
 * formats it as text through the manager's string utility with the pattern "#", which relies on
 * the MQManager given at construction.
 */
package com.teltalia.caipu.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

public class MealPlanModel extends BaseModel {

    @Expose
    @SerializedName("pal")
    int pal;
    @Expose
    @SerializedName("total_cal")
    double totalCal;
    @Expose
    @SerializedName("total_water")
    double totalWater;
    @Expose
    @SerializedName("expend_food")
    double expendFood;
    @Expose
    @SerializedName("expend_water")
    double expendWater;
    @Expose
    @SerializedName("score")
    double score;

    @Expose
    @SerializedName("msg")
    String msg;

    public MealPlanModel(MQManager $) {
        super($);
    }

    public int getPalInt() {
        return pal;
    }

    public void setPal(int pal) {
        this.pal = pal;
    }

    /**
     * Maps codes 1 through 5 to five text labels. Zero, negatives and anything above 5 fall back
     * to the same label as 1, so the result is never null.
     */
    public String getPal() {
        if (pal == 1) {
            return "低度";
        } else if (pal == 2) {
            return "中低度";
        } else if (pal == 3) {
            return "中度";
        } else if (pal == 4) {
            return "强度";
        } else if (pal == 5) {
            return "高强度";
        } else {
            return "低度";
        }
    }

    public String getTotalCal() {
        return $().util().str().parse(totalCal, "#");
    }

    /**
     * 热量
     */
    public int getTotalCalInt() {

        // The cast drops the fraction toward zero, so 1850.9 gives 1850 and -0.5 gives 0; the
        // other Int getters behave the same way.
        return (int) totalCal;
    }

    public void setTotalCal(double totalCal) {
        this.totalCal = totalCal;
    }

    /**
     * 水分
     */
    public int getTotalWaterInt() {

        return (int) totalWater;
    }

    public String getTotalWater() {

        return $().util().str().parse(totalWater, "#");
    }

    public void setTotalWater(double totalWater) {
        this.totalWater = totalWater;
    }

    public int getExpendFoodInt() {
        return (int) expendFood;
    }

    public String getExpendFood() {
        return $().util().str().parse(expendFood, "#");
    }

    public void setExpendFood(double expendFood) {
        this.expendFood = expendFood;
    }

    public int getExpendWaterInt() {
        return (int) expendWater;
    }

    public String getExpendWater() {
        return $().util().str().parse(expendWater, "#");
    }

    public void setExpendWater(double expendWater) {
        this.expendWater = expendWater;
    }

    public String getScore() {

        return $().util().str().parse(score, "#");
    }

    /**
     * Returns the raw double, while getScore returns the formatted text.
     */
    public double getScoreDouble() {

        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
