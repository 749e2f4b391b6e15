/*
 * Shows one user's profile. onInit fetches the profile for the uid in the launching Intent and, on
 * success, fills the header counters, puts an article list for that user below it, and wires the
 * follow, following-list and fans-list buttons. The follow button's look and the shared follow
 * flag are set only through setFollow. updateFollow asks the server for the current state after
 * the profile loads and again after each follow request. On failure the activity shows the message
 * and finishes.
 */
package com.teltalia.community.main.activity;

import android.content.Intent;
import android.view.View;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.main.fragment.TopicListFragment;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.community.main.fragment.ArticleListFragment;
import com.teltalia.community.model.UserCenterModel;
import com.teltalia.community.model.UserFollowModel;
import com.lzy.widget.HeaderViewPager;

import java.util.ArrayList;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.module.alert.MQAlert;

public class UserCenterActivity extends BaseMainActivity {

    @MQBindElement(R.id.hvp_main)
    ProElement hvp_main;
    @MQBindElement(R.id.tv_follow_btn)
    ProElement tv_follow_btn;
    @MQBindElement(R.id.ll_fans)
    ProElement ll_fans;
    @MQBindElement(R.id.ll_follow)
    ProElement ll_follow;

    @MQBindElement(R.id.tv_cookbook_num)
    ProElement tv_cookbook_num;
    @MQBindElement(R.id.tv_fans_num)
    ProElement tv_fans_num;
    @MQBindElement(R.id.tv_post_num)
    ProElement tv_post_num;
    @MQBindElement(R.id.tv_level_name)
    ProElement tv_level_name;

    @MQBindElement(R.id.iv_avatar)
    ProElement iv_avatar;
    @MQBindElement(R.id.tv_nickname)
    ProElement tv_nickname;
    @MQBindElement(R.id.tv_level_val)
    ProElement tv_level_val;
    @MQBindElement(R.id.tv_follow_num)
    ProElement tv_follow_num;

    ArrayList<CustomTabEntity> mTabs = new ArrayList<>();

    @Override
    protected int onLayout() {
        return R.layout.community_activity_user_center;
    }


    @Override
    protected void onInit() {
        showNavBar("个人中心", true);
        openLoading();
        // The loading overlay opened above is closed first in the callback, on both success and
        // failure, so an error never leaves it showing.
        ManagerFactory.instance($).createCommnuityManager().userCenter(getUid(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                closeLoading();
                if (result.isSuccess()) {
                    // The model is captured as final because the click listeners below read its id
                    // after onResult has returned.
                    final UserCenterModel userCenterModel = result.getResult(UserCenterModel.class);
                    tv_level_name.text(userCenterModel.getLevel().getName());
                    // The level number gets a fixed prefix; a level of 3 shows as "L3".
                    tv_level_val.text("L" + userCenterModel.getLevel().getLevel());

                    TopicListFragment topicListFragment = new TopicListFragment();

                    tv_nickname.text(userCenterModel.getNickName());
                    iv_avatar.loadImageFadeIn(userCenterModel.getAvatar(), true);
                    // Concatenating with an empty string turns the int counts into text, so a
                    // clock count of 12 shows as "12".
                    tv_cookbook_num.text("" + userCenterModel.getData().getClock());
                    tv_post_num.text("" + userCenterModel.getData().getPost());
                    tv_follow_num.text("" + userCenterModel.getData().getFollow());
                    tv_fans_num.text("" + userCenterModel.getData().getFans());

                    // The article list is built for the same uid as the profile and placed into
                    // fl_list. It is then set as the header pager's current scrollable container,
                    // so scrolling the list works together with the collapsing profile header.
                    ArticleListFragment articleListFragment =
                            ArticleListFragment.instance("", getUid());
                    articleListFragment.setNse(false);
                    $.replaceFragment(R.id.fl_list, articleListFragment);
                    // updateFollow starts only after the profile has loaded, because it needs the
                    // profile's id.
                    updateFollow(userCenterModel.getId());
                    hvp_main.toView(HeaderViewPager.class).setCurrentScrollableContainer(articleListFragment);

                    tv_follow_btn.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement element) {
                            // checkAuth returns false for a user who is not signed in, and the
                            // click then does nothing.
                            if(!ManagerFactory.instance($).createUserAuthManager().checkAuth()){
                                return ;
                            }
                            // When the user is already followed, follow runs only after the
                            // confirm dialog is accepted. When not followed, it runs at once. Both
                            // paths make the same follow call.
                            if (follow) {
                                $.confirm("不再关注该用户？", new MQAlert.MQOnClickListener() {
                                    @Override
                                    public void onClick() {
                                        follow(userCenterModel.getId());
                                    }
                                }, new MQAlert.MQOnClickListener() {
                                    @Override
                                    public void onClick() {

                                    }
                                });
                            } else {
                                follow(userCenterModel.getId());
                            }
                        }
                    });

                    ll_follow.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement element) {
                            UserListActivity.open($, userCenterModel.getId(), UserListActivity.UserFollows);
                        }
                    });
                    ll_fans.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement element) {
                            UserListActivity.open($, userCenterModel.getId(), UserListActivity.UserFans);
                        }
                    });
                } else {
                    $.toast(result.getMessage());
                    UserCenterActivity.this.finish();
                }
            }
        });
    }

    /**
     * After a successful request the button is not flipped locally; updateFollow reads the state
     * back from the server. A failure leaves the button as it is and shows the message.
     */
    void follow(final int uid) {
        openLoading();
        ManagerFactory.instance($).createCommnuityUserManager().follow(uid, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                $.closeLoading();
                if (result.isSuccess()) {
                    updateFollow(uid);
                } else {
                    $.toast(result.getMessage());
                }
            }
        });
    }

    /**
     * Shared state between setFollow, which writes it, and the follow button's click handler,
     * which reads it to choose between confirming and following at once.
     */
    boolean follow = false;

    void updateFollow(final int uid) {
        // A signed-out user is shown as not following without any network call. This path returns
        // before the button's visibility is changed.
        if (!ManagerFactory.instance($).createUserAuthManager().isAuth()) {
            setFollow(false);
            return;
        }
        ManagerFactory.instance($).createCommnuityUserManager().isFollow(uid, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    UserFollowModel userFollowModel = result.getResult(UserFollowModel.class);
                    setFollow(userFollowModel.isFollow());
                } else {
                    setFollow(false);
                }
                // This is the only place that makes the follow button visible, so it appears only
                // once a follow-state answer, success or error, has come back.
                tv_follow_btn.visible(View.VISIBLE);
            }
        });
    }

    /**
     * Keeps the flag and the button's text, background and text colour together, so the click
     * handler's branch always matches what the user sees.
     */
    void setFollow(boolean isFollow) {
        follow = isFollow;
        if (isFollow) {
            tv_follow_btn.text("已关注");
            tv_follow_btn.background(R.drawable.shape_follow_yes);
            tv_follow_btn.textColor($.util().color().parse("#eb7e37"));
        } else {
            tv_follow_btn.text("关注");
            tv_follow_btn.background(R.drawable.shape_follow_no);
            tv_follow_btn.textColor($.util().color().parse("#fff"));
        }
    }

    int getUid() {
        // Falls back to 0 when the Intent has no "uid" extra.
        return getIntent().getIntExtra("uid", 0);
    }

    /**
     * Puts the user id in the "uid" extra that getUid reads, then starts the activity through the
     * caller's BaseMainActivity.
     */
    public static void open(MQManager mqManager, final int id) {
        Intent intent = new Intent(mqManager.getContext(), UserCenterActivity.class);
        intent.putExtra("uid", id);
        mqManager.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }
}
