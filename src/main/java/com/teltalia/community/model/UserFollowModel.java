/*
 * Carries the single is_follow flag returned by the follow-status request in UserManager.isFollow.
 */
package com.teltalia.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

public class UserFollowModel extends BaseModel {
    public UserFollowModel(MQManager $) {
        super($);
    }

    @SerializedName("is_follow")
    @Expose
    boolean isFollow;

    public boolean isFollow() {
        return isFollow;
    }

    /**
     * The setter is named setFollow, while the getter is isFollow. Both act on the isFollow field,
     * which stays false when the JSON has no is_follow key.
     */
    public void setFollow(boolean follow) {
        isFollow = follow;
    }
}
