/*
 * Drives the 我的 tab. onInit creates the user auth manager, pushes the header down by the status
 * bar height and attaches a click handler to each entry. It then subscribes to
 * updateHomeMyUserInfo and loads the user once. Messages, my cookbooks, posts, tasks and health
 * open only after userAuthManager.checkAuth() returns true. The header opens login only when
 * signed out. Cookbook car, level, feedback, about, share and the follow and fan lists open
 * without a check. showUser is the single place that renders the header, and updateUser and
 * onUserVisible both go through it.
 */
package com.teltalia.caipu.main.fragment;

import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.AboutActivity;
import com.teltalia.caipu.main.activity.LeaveMessageActivity;
import com.teltalia.caipu.main.activity.LoginActivity;
import com.teltalia.caipu.main.activity.MyCookBookActivity;
import com.teltalia.caipu.main.activity.MyCookBookCarActivity;
import com.teltalia.caipu.main.activity.MyHealthActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.IUserAuthManager;
import com.teltalia.caipu.model.response.UserModel;
import com.teltalia.community.main.activity.MyPostActivity;
import com.teltalia.community.main.activity.TaskActivity;
import com.teltalia.community.main.activity.UserLevelsActivity;
import com.teltalia.community.main.activity.UserListActivity;
import com.teltalia.message.activity.MessageActivity;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.manager.MQEventManager;
import m.query.module.alert.MQAlert;

/**
 * 我的 tab: the user header (log in when signed out, nickname and avatar when signed in) and the
 * entries to the user's own pages. HomeActivity fires updateHomeMyUserInfo on every resume.
 */
public class TabHomeMyFragment extends BaseTabFragment {

    /**
     * Each annotated field is filled by TabHomeMyFragment$MQBinder from the matching view id and
     * cleared on unBind. The fields stay package-private so that binder can assign them.
     */
    @MQBindElement(R.id.ll_user)
    ProElement ll_user;
    @MQBindElement(R.id.iv_avatar)
    ProElement iv_avatar;
    @MQBindElement(R.id.tv_nickname)
    ProElement tv_nickname;
    @MQBindElement(R.id.tv_message)
    ProElement tv_message;
    @MQBindElement(R.id.tv_my_cookbook)
    ProElement tv_my_cookbook;
    @MQBindElement(R.id.tv_cookbook_car)
    ProElement tv_cookbook_car;
    @MQBindElement(R.id.tv_my_post)
    ProElement tv_my_post;
    @MQBindElement(R.id.tv_task)
    ProElement tv_task;
    @MQBindElement(R.id.tv_level)
    ProElement tv_level;
    @MQBindElement(R.id.tv_health)
    ProElement tv_health;
    @MQBindElement(R.id.tv_feedback)
    ProElement tv_feedback;
    @MQBindElement(R.id.tv_about)
    ProElement tv_about;
    @MQBindElement(R.id.tv_share)
    ProElement tv_share;
    @MQBindElement(R.id.tv_logout)
    ProElement tv_logout;
    @MQBindElement(R.id.tv_my_follows)
    ProElement tv_my_follows;
    @MQBindElement(R.id.tv_my_fans)
    ProElement tv_my_fans;

    /**
     * Set in onInit; every click handler and showUser read it, so none of them may run before
     * onInit.
     */
    IUserAuthManager userAuthManager;

    @Override
    public int onLayout() {
        return R.layout.fragment_tabhome_my;
    }

    @Override
    public void onInit(MQElement element) {
        // Must come first, because the handlers and the updateUser call below depend on it.
        userAuthManager = ManagerFactory.instance($).createUserAuthManager();
        // 头部让出状态栏的高度
        ll_user.marginTop($.statusHeight());

        // When signed in, a tap on the header does nothing; when signed out, it opens login.
        ll_user.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                if (!userAuthManager.isAuth()) {
                    LoginActivity.open($);
                }
            }
        });
        tv_message.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                // The page opens only when checkAuth() returns true; the false case is left to the
                // auth manager.
                if (userAuthManager.checkAuth()) {
                    MessageActivity.open($);
                }
            }
        });
        tv_my_cookbook.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                if (userAuthManager.checkAuth()) {
                    MyCookBookActivity.open($, MyCookBookActivity.TabCollection);
                }
            }
        });
        tv_cookbook_car.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                // Opens without any login check, unlike the entries around it.
                MyCookBookCarActivity.open($);
            }
        });
        tv_my_post.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                if (userAuthManager.checkAuth()) {
                    MyPostActivity.open($);
                }
            }
        });
        tv_task.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                if (userAuthManager.checkAuth()) {
                    TaskActivity.open($);
                }
            }
        });
        // UserListActivity checks the login and puts in the own id for these two lists.
        tv_my_follows.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                UserListActivity.open($, 0, UserListActivity.MyFollows);
            }
        });
        tv_my_fans.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                UserListActivity.open($, 0, UserListActivity.MyFans);
            }
        });
        tv_level.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                UserLevelsActivity.open($);
            }
        });
        tv_health.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                if (userAuthManager.checkAuth()) {
                    MyHealthActivity.open($);
                }
            }
        });
        tv_feedback.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                LeaveMessageActivity.open($);
            }
        });
        tv_about.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                AboutActivity.open($);
            }
        });
        tv_share.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                // The share outcome is toasted as is, success or failure; getMessage() gives ""
                // when no message was set.
                ManagerFactory.instance($).createShareManager().shareApp(new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        $.toast(result.getMessage());
                    }
                });
            }
        });
        tv_logout.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                // Asks for confirmation first; the second listener is empty, so cancelling leaves
                // the login untouched.
                $.confirm("确定要退出登录吗？", new MQAlert.MQOnClickListener() {
                    @Override
                    public void onClick() {
                        // Order matters: the auth is removed before showUser, so showUser finds no
                        // stored user, shows the login prompt and hides logout. update_new_message
                        // is fired afterwards so its listeners can refresh.
                        userAuthManager.removeAuth();
                        showUser();
                        $.fireEvent("update_new_message");
                    }
                }, new MQAlert.MQOnClickListener() {
                    @Override
                    public void onClick() {

                    }
                });
            }
        });

        // Unlike onUserVisible, this event path also fetches fresh user info from the server.
        $.setEvent("updateHomeMyUserInfo", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                updateUser();
            }
        });
        // First render: the stored user at once, then the server copy if signed in.
        updateUser();
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The nav bar is hidden on the first visit here and again on each later one in
        // onUserVisible.
        getBaseMainActivity().hideNavBar();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        getBaseMainActivity().hideNavBar();
        // Redraws only from the stored user, with no request, so a login or logout made elsewhere
        // shows when the tab returns.
        showUser();
    }

    /**
     * Shows the stored user at once, then the fresh copy from the server when signed in.
     */
    void updateUser() {
        showUser();
        if (userAuthManager.isAuth()) {
            // The listener redraws without checking result.isSuccess(), so on failure the stored
            // user is simply shown again.
            userAuthManager.updateUserInfo(new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    showUser();
                }
            });
        }
    }

    /**
     * Renders from getUserInfo() alone. A non-null user is treated as signed in. Null shows the
     * login prompt, and GONE hides logout without leaving a gap.
     */
    void showUser() {
        UserModel user = userAuthManager.getUserInfo();
        if (user != null) {
            tv_nickname.text(user.getNickName());
            iv_avatar.loadImageFadeIn(user.getAvatar(), true);
            tv_logout.visible(View.VISIBLE);
        } else {
            tv_nickname.text("登录 / 注册");
            // Clearing the drawable stops a previous user's avatar from staying on screen after
            // logout.
            iv_avatar.toImageView().setImageDrawable(null);
            tv_logout.visible(View.GONE);
        }
    }
}
