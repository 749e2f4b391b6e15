/*
 * Gson maps one level entry onto these fields, which callers can only read.
 */
package com.teltalia.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

/**
 * One experience level and its score range; max_score -1 means no upper bound.
 */
public class UserLevelModel extends BaseModel {

    @Expose
    @SerializedName("level")
    int level;

    @Expose
    @SerializedName("name")
    String name;

    @Expose
    @SerializedName("min_score")
    int minScore;

    /**
     * Check for -1 before using this as a bound. For example, min 500 with max -1 covers every
     * score from 500 upward.
     */
    @Expose
    @SerializedName("max_score")
    int maxScore;

    public UserLevelModel(MQManager $) {
        super($);
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public int getMinScore() {
        return minScore;
    }

    public int getMaxScore() {
        return maxScore;
    }
}
