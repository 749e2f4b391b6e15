/*
 * Hosts a CommunityMainFragment inside fl_main through the child fragment manager. On each
 * visibility callback it records a stat event and sets up the host's nav bar with a camera icon.
 * The icon opens the camera share page only when the auth check passes.
 */
package com.teltalia.caipu.main.fragment;

import android.support.v4.app.FragmentTransaction;

import com.baidu.mobstat.StatService;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.activity.CameraShareActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.community.main.fragment.CommunityMainFragment;

import m.query.main.MQElement;

public class TabHomeCommunity extends BaseTabFragment {

    @Override
    public int onLayout() {
        return R.layout.fragment_replace_main;
    }

    @Override
    public void onInit(MQElement $) {
        // The child fragment manager ties the community fragment to this tab rather than to the
        // activity.
        FragmentTransaction fragmentTransaction = this.getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_main, new CommunityMainFragment());
        fragmentTransaction.commit();
    }

    /**
     * Sets the nav bar on the first visit and on each return, since other tabs change it.
     */
    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        initNav();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        initNav();
    }

    void initNav() {
        // 应用内自定义点击事件统计
        StatService.onEvent($.getContext(), "500", "点击茶社");

        getBaseMainActivity().showNavBar("茶社", false);
        getBaseMainActivity().getNavBar().hideShadow();
        // Clears the right text so only the camera icon shows on the right, whatever another tab
        // left there.
        getBaseMainActivity().getNavBar().setRightText("");
        getBaseMainActivity().getNavBar().setRightIcon(R.mipmap.community_icon_camera);
        getBaseMainActivity().getNavBar().setRightIconClickListener(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // When checkAuth returns false, the tap opens nothing.
                if (ManagerFactory.instance($).createUserAuthManager().checkAuth()) {
                    CameraShareActivity.open($);
                }
            }
        });
    }
}
