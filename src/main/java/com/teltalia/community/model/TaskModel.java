/*
 * Gson fills these fields from one task-list entry. Only isFinish has a setter, so a screen can
 * mark a task done locally without fetching the list again.
 */
package com.teltalia.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

/**
 * One task of a task list. action is one of the TaskManager.TaskAction* keys; complete counts
 * today's completions, each worth exp, up to reward_number times.
 */
public class TaskModel extends BaseModel {

    @Expose
    @SerializedName("name")
    String name;

    @Expose
    @SerializedName("description")
    String description;

    @Expose
    @SerializedName("exp")
    int exp;

    /**
     * Read together with complete. For example, with exp 10, complete 2 and reward_number 3, one
     * more completion is still rewarded, for 30 experience in all.
     */
    @Expose
    @SerializedName("reward_number")
    int rewardNumber;

    @Expose
    @SerializedName("complete")
    int complete;

    /**
     * Set by the server; setFinish changes only this local copy.
     */
    @Expose
    @SerializedName("is_finish")
    boolean isFinish;

    @Expose
    @SerializedName("action")
    String action;

    @Expose
    @SerializedName("image")
    String image;

    public TaskModel(MQManager $) {
        super($);
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getExp() {
        return exp;
    }

    public int getRewardNumber() {
        return rewardNumber;
    }

    public int getComplete() {
        return complete;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public String getAction() {
        return action;
    }

    public String getImage() {
        return image;
    }
}
