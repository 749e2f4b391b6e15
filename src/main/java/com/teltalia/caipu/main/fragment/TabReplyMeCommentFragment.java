/*
 * Hosts a ReplyMeFragment as a child in fl_main and keeps a reference to it, so other code can
 * reach it through getReplyMeFragment.
 */
package com.teltalia.caipu.main.fragment;

import android.support.v4.app.FragmentTransaction;

import com.teltalia.caipu.R;
import com.teltalia.community.main.fragment.ReplyMeFragment;

import m.query.main.MQElement;

/**
 * 回复我的
 */
public class TabReplyMeCommentFragment extends BaseFragment {

    @Override
    public void onInit(MQElement savedInstanceState) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The field is assigned before the commit, so the getter returns the instance even before
        // it is attached; before onInit it returns null.
        replyMeFragment = ReplyMeFragment.instance();
        transaction.replace(R.id.fl_main, replyMeFragment);
        transaction.commit();
    }

    ReplyMeFragment replyMeFragment;

    public ReplyMeFragment getReplyMeFragment() {
        return replyMeFragment;
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_replace_main;
    }


}
