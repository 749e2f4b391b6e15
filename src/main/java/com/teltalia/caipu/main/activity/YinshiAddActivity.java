/*
 * Shows two tabbed YinShiSearchListFragment lists for one meal type and day, with a search box
 * that switches to YinshiSearchActivity. open passes the type and day. onInit derives the title
 * from the type, builds both fragments for the same type and day, and attaches the tab strip to
 * the pager.
 */
package com.teltalia.caipu.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.fragment.YinShiSearchListFragment;

import java.util.ArrayList;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.widget.base.MQFragmentScrollable;

public class YinshiAddActivity extends BaseMainActivity {

    @MQBindElement(R.id.tl_main)
    ProElement tl_main;
    @MQBindElement(R.id.vp_main)
    ProElement vp_main;
    @MQBindElement(R.id.ll_search_box)
    ProElement ll_search_box;

    YinShiSearchListFragment tuijian, lishi;
    String mDay ="";

    @Override
    protected int onLayout() {
        return R.layout.activity_add_yinshi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the base class already sees false when its own onCreate
        // runs.
        STATUS_BAR_TEXT_COLOR_DARK = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInit() {
        mDay = getIntent().getStringExtra("day");
        // Types 1 and 2 get their own titles. Any other value, including 0 and the 2202 default
        // used when no extra is present, gets the last title.
        int mealType = getMealType();
        String title = mealType == 1 ? "添加午餐" :
                mealType == 2 ? "添加晚餐" :
                        "添加早餐";

        showNavBar(title, true);
        getNavBar().setBackgroundColor($.util().color().parse("#9b8b7e"));
        getNavBar().setRightText("完成");
        getNavBar().setRightTextClickListener(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement self) {

            }
        });
        getNavBar().hideShadow();


        // The first argument, 1 or 2, is the only difference between the two fragments. The tab
        // titles below are matched to them by list position.
        tuijian = YinShiSearchListFragment.instance(1, getMealType(), mDay);
        lishi = YinShiSearchListFragment.instance(2, getMealType(), mDay);
        ArrayList<Fragment> fList = new ArrayList<>();
        fList.add(tuijian);
        fList.add(lishi);
        ArrayList<String> sList = new ArrayList<>();
        sList.add("常见食物");
        sList.add("最近添加");
        vp_main.toView(MQFragmentScrollable.class).setFragments(fList, sList, 0);
        // The tab strip is attached only after the pager holds its fragments.
        tl_main.toView(SlidingTabLayout.class).setViewPager(vp_main.toView(ViewPager.class));
        ll_search_box.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement self) {
                // This screen finishes before the search screen opens with the same meal type and
                // day, so the search screen replaces it instead of opening on top of it.
                $.activityAnimateType(0);
                finish();
                YinshiSearchActivity.open($, getMealType(), mDay);
            }
        });


    }

    int getMealType() {
        return getIntent().getIntExtra("meal_type", 2202);

    }

    public static void open(MQManager mq, int type, String day) {
        Intent intent = new Intent(mq.getContext(), YinshiAddActivity.class);
        intent.putExtra("meal_type", type);
        intent.putExtra("day", day);
        mq.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }

}
