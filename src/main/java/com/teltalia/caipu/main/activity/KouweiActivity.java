/*
 * Lets the user pick taste preferences on two tabs, 偏好 and 忌口, each a KouWeiFragment built from
 * the parent id of one category returned by myKouwei. The save button reads each fragment's
 * selection and stores both through UserBaseInfoManager. When the user is authenticated, it also
 * sends changeKouwei before closing. Saving, skipping and an unauthenticated save all end with
 * setFirstHealthTest(true), and a failed category load shows the message and closes the screen.
 */
package com.teltalia.caipu.main.activity;

import android.support.v4.app.Fragment;

import com.flyco.tablayout.SegmentTabLayout;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.fragment.KouWeiFragment;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.common.UserBaseInfoManager;
import com.teltalia.caipu.manager.main.interfaces.ICategoryManager;
import com.teltalia.caipu.model.response.CategoryModel;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class KouweiActivity extends BaseMainActivity {

    @MQBindElement(R.id.sl_main)
    ProElement sl_main;
    @MQBindElement(R.id.ll_main)
    ProElement ll_main;
    @MQBindElement(R.id.tv_save)
    ProElement tv_save;

    public static void open(MQManager $) {

        $.getActivity(BaseMainActivity.class).startActivityAnimate(KouweiActivity.class);
    }

    /**
     * hao and ji are set only after myKouwei succeeds. The save listener is attached in the same
     * branch, so tv_save has no handler before the categories arrive.
     */
    KouWeiFragment hao;
    KouWeiFragment ji;
    /**
     * Order matters: index 0 goes with the 偏好 title and index 1 with 忌口 in setTabData.
     */
    ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    ICategoryManager categoryManager;

    @Override
    protected void onInit() {

        ManagerFactory.instance($).createTongjiManager().onEvent("104", "点击我的口味");

        showNavBar("我的口味", true);

        getNavBar().hideShadow();
        getNavBar().setRightText("跳过");
        getNavBar().setRightTextClickListener(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                // finish() only schedules closing, so the statistic and the flag below still run.
                finish();

                ManagerFactory.instance($).createTongjiManager().onEvent("15", "跳过我的口味设置");

                ManagerFactory.instance($).createAppPropManager().setFirstHealthTest(true);

            }
        });

        categoryManager = ManagerFactory.instance($).createCategoryManager();
        categoryManager.myKouwei(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {

                if (result.isSuccess()) {

                    // At least two categories are expected: entry 0 feeds the 偏好 tab and entry 1
                    // the 忌口 tab. A shorter list throws IndexOutOfBoundsException.
                    List<CategoryModel> categoryModels = result.getResult(List.class);

                    hao = KouWeiFragment.instance(categoryModels.get(0).getParent_id());
                    mFragments.add(hao);

                    ji = KouWeiFragment.instance(categoryModels.get(1).getParent_id());
                    mFragments.add(ji);

                    String[] mTitles = {"偏好", "忌口"};
                    // SegmentTabLayout shows the fragments inside the ll_main container and
                    // switches between them as tabs are picked.
                    sl_main.toView(SegmentTabLayout.class).setTabData(mTitles, KouweiActivity.this, R.id.ll_main, mFragments);

                    tv_save.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement e) {

                            ManagerFactory.instance($).createTongjiManager().onEvent("16", "保存我的口味设置");

                            String pianke = hao.getSelectData();
                            String jikou = ji.getSelectData();

                            // Both selections are stored locally first, so they are kept even when
                            // the user is not authenticated.
                            UserBaseInfoManager.instance($).saveJikou(jikou);

                            UserBaseInfoManager.instance($).savePiankou(pianke);

                            if (ManagerFactory.instance($).createUserAuthManager().isAuth()) {

                                openLoading();

                                // The result is not inspected. The spinner closes, the screen
                                // finishes and the flag is set whatever the server answers.
                                ManagerFactory.instance($).createUserAuthManager().changeKouwei(new AsyncManagerListener() {
                                    @Override
                                    public void onResult(AsyncManagerResult result) {

                                        $.closeLoading();
                                        finish();

                                        ManagerFactory.instance($).createAppPropManager().setFirstHealthTest(true);

                                    }
                                });
                            } else {

                                finish();

                                ManagerFactory.instance($).createAppPropManager().setFirstHealthTest(true);

                            }
                        }
                    });
                } else {
                    $.toast(result.getMessage());
                    finish();
                }
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_kouwei;
    }
}
