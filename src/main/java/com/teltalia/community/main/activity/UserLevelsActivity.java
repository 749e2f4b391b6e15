/*
 * Shows a table of experience levels. onInit reads the level list synchronously from the community
 * user manager and adds one inflated row per level to ll_levels. Each row shows the level, its
 * score range and its name.
 */
package com.teltalia.community.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.community.model.UserLevelModel;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class UserLevelsActivity extends BaseMainActivity {

    @MQBindElement(R.id.ll_levels)
    ProElement ll_levels;


    public static void open(MQManager mqManager) {
        mqManager.getActivity(BaseMainActivity.class).startActivityAnimate(UserLevelsActivity.class);
    }

    @Override
    protected int onLayout() {
        return R.layout.community_user_levels;
    }

    @Override
    protected void onInit() {
        showNavBar("经验等级说明", true);

        List<UserLevelModel> userLevelModelList = ManagerFactory.instance($).createCommnuityUserManager().getUserLevels();
        // Existing children are cleared first, so running onInit again rebuilds the list rather
        // than appending to it. An empty level list leaves the container empty.
        ll_levels.removeAllChild();
        for(UserLevelModel levelModel : userLevelModelList){
            MQElement element = $.layoutInflateResId(R.layout.community_view_user_level_item);
            element.find(R.id.tv_level).text("lv"+levelModel.getLevel());
            // The range is shown as "min-max". A max score of -1 is replaced by the no-upper-limit
            // label, so min 500 with max -1 shows "500-无上限".
            element.find(R.id.tv_exp).text(levelModel.getMinScore()+"-"+(levelModel.getMaxScore()==-1?"无上限":levelModel.getMaxScore()));
            element.find(R.id.tv_desp).text(levelModel.getName());
            ll_levels.add(element);
        }
    }
}
