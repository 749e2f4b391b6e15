/*
 * Shows a screen titled 社区 whose body is a CommunityMainFragment placed into fl_main of the
 * fragment_replace_main layout. open starts it animated from the manager's BaseMainActivity.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.community.main.fragment.CommunityMainFragment;

import m.query.main.MQManager;

public class CommunityActivity extends BaseMainActivity {
    public static void open(MQManager manager) {
        manager.getActivity(BaseMainActivity.class).startActivityAnimate(CommunityActivity.class);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_replace_main;
    }

    @Override
    protected void onInit() {
        // 显示标题栏
        showNavBar("社区", true);

        // 加载社区页面
        $.replaceFragment(R.id.fl_main, new CommunityMainFragment());
    }
}
