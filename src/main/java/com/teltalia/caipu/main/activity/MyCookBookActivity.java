/*
 * Cookbook screen built around a tab layout. A nav bar icon opens CreateActivity, and the starting
 * tab comes from an intent extra that open() sets.
 */
package com.teltalia.caipu.main.activity;

import android.content.Intent;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class MyCookBookActivity extends BaseMainActivity {

    /**
     * Tab indices stored under the default_tab extra and handed to setDefaultTab.
     */
    public static final int TabCollection = 0;
    public static final int TabCreate = 1;

    @MQBindElement(R.id.tl_main)
    ProElement tlMain;

    @Override
    protected int onLayout() {
        return R.layout.activity_my_cookbook;
    }

    @Override
    protected void onInit() {

        showNavBar("我的菜谱", true);

        getNavBar().setRightIcon(R.mipmap.icon_mycookbook_add);
        getNavBar().setRightIconClickListener(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement $this) {
                CreateActivity.open($);
            }
        });

        tlMain.toTabBarLayout().setDefaultTab(getDefaultTab());

    }

    int getDefaultTab(){
        // An intent without the extra, for example one not built by open(), falls back to
        // TabCollection (0).
        return getIntent().getIntExtra("default_tab", TabCollection);
    }

    /**
     * Puts the chosen tab index into the intent and starts this screen from the manager's activity
     * with its animated transition.
     */
    public static void open(MQManager manager, int tab){
        Intent intent = new Intent(manager.getContext(), MyCookBookActivity.class);
        intent.putExtra("default_tab", tab);
        manager.getActivity(BaseActivity.class)
                .startActivityAnimate(intent);
    }

}
