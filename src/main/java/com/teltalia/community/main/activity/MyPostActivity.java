/*
 * Hosts a tabbed screen. Its starting tab comes from the "default_tab" intent extra, and reply
 * requests are forwarded to the fragment at the reply tab's position.
 */
package com.teltalia.community.main.activity;

import android.content.Intent;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaseActivity;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.main.fragment.TabReplyMeCommentFragment;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

/**
 * 我的话题
 */
public class MyPostActivity extends BaseMainActivity {


    @MQBindElement(R.id.tl_main)
    ProElement tlMain;//主要内容

    /**
     * Tab positions. setReply uses TabReply as an index into the tab bar's fragment list, so the
     * fragment at index 2 must be a TabReplyMeCommentFragment or the cast fails.
     */
    public static final int TabCreate = 0;
    public static final int TabCollection = 1;
    public static final int TabReply = 2;//@我的


    @Override
    protected int onLayout() {
        return R.layout.community_activity_my_post;
    }

    @Override
    protected void onInit() {
        showNavBar("我的话题", true);
        tlMain.toTabBarLayout().setDefaultTab(getDefaultTab());
    }

    int getDefaultTab() {
        // Falls back to 0 (TabCreate) when the extra is absent, which is what the one-argument
        // open produces.
        return getIntent().getIntExtra("default_tab", 0);
    }


    public static void open(MQManager mq, int defaultTab) {
        Intent intent = new Intent(mq.getContext(), MyPostActivity.class);
        intent.putExtra("default_tab", defaultTab);
        mq.getActivity(BaseActivity.class).startActivityAnimate(intent);
    }

    /**
     * Hands the reply target to the reply-tab fragment's inner reply view, always passing true as
     * the final flag.
     */
    public void setReply(int uid, int parentId, int toUserId, String toUserName) {
        ((TabReplyMeCommentFragment) tlMain.toTabBarLayout().getFragments().get(TabReply))
                .getReplyMeFragment().setReply(uid, parentId, toUserId, toUserName, true);
    }

    /**
     * Starts the screen without the extra, so it opens on tab 0.
     */
    public static void open(MQManager mq) {
        mq.getActivity(BaseActivity.class).startActivityAnimate(MyPostActivity.class);
    }


}
