/*
 * Shows and edits the user's health profile: a gender choice plus three multi-select tag groups
 * whose choices come from a health-category request. onInit picks the starting profile, unwraps
 * the four TagFlowLayouts, then loads the categories asynchronously. The callback builds the
 * adapters and preselects tags by matching stored comma-separated names. The nav bar's save button
 * turns the current selections back into comma-terminated strings and a 0–100 progress score. It
 * stores both through the app-prop manager and sends the profile to the server. Save reads
 * healthCategoryModelList, so any selected tag depends on the category load having succeeded.
 */
package com.teltalia.caipu.main.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.IUserAuthManager;
import com.teltalia.caipu.model.response.CategoryModel;
import com.teltalia.caipu.model.response.HealthCategoryModel;
import com.teltalia.caipu.model.response.UserHealthInfoModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.Set;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

/**
 * 健康管理页
 */
public class MyHealthActivity extends BaseMainActivity {

    @MQBindElement(R.id.flowlayout_xingbie)
    ProElement flowlayout_xingbie;
    @MQBindElement(R.id.flowlayout_zhuangtai)
    ProElement flowlayout_zhuangtai;
    @MQBindElement(R.id.flowlayout_kouwei)
    ProElement flowlayout_kouwei;
    @MQBindElement(R.id.flowlayout_manxingbing)
    ProElement flowlayout_manxingbing;

    /**
     * Category lists from the last successful load. Positions selected in the three category
     * layouts index into these lists, and the save handler looks names up here.
     */
    private HealthCategoryModel healthCategoryModelList;
    private TagFlowLayout mFlowLayout_xingbie;
    private TagFlowLayout mFlowLayout_zhuangtai;
    private TagFlowLayout mFlowLayout_kouwei;
    private TagFlowLayout mFlowLayout_manxingbing;

    /**
     * Used only to preselect tags. It can still be null when neither the user record nor the
     * app-prop manager has one, which is why every use checks it.
     */
    private UserHealthInfoModel userHealthInfoModel;

    IUserAuthManager userAuthManager;

    @Override
    protected int onLayout() {
        return R.layout.activity_my_health;
    }

    public static void open(MQManager $) {
        $.getActivity(BaseActivity.class).startActivityAnimate(MyHealthActivity.class);
    }

    @Override
    protected void onInit() {
        // Prefers the health info on the logged-in user's record and falls back to the app-prop
        // manager's current health only when that is null.
        userAuthManager = ManagerFactory.instance($).createUserAuthManager();
        if (userAuthManager.getUserInfo().getUserHealthInfo() != null) {
            userHealthInfoModel = userAuthManager.getUserInfo().getUserHealthInfo();
        }
        if (userHealthInfoModel == null) {
            userHealthInfoModel = ManagerFactory.instance($).createAppPropManager().getCurrentHealth();
        }
        showNavBar("健康管理", true);
        getNavBar().setRightText("保存");
        // Unwraps the bound elements; toView must return a TagFlowLayout or these casts throw
        // ClassCastException.
        mFlowLayout_xingbie = (TagFlowLayout) flowlayout_xingbie.toView();
        mFlowLayout_zhuangtai = (TagFlowLayout) flowlayout_zhuangtai.toView();
        mFlowLayout_kouwei = (TagFlowLayout) flowlayout_kouwei.toView();
        mFlowLayout_manxingbing = (TagFlowLayout) flowlayout_manxingbing.toView();
        // The loading indicator opened here is closed on both branches of the category callback.
        openLoading();
        ManagerFactory.instance($).createCategoryManager().getHealthCategory(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    healthCategoryModelList = result.getResult();
                    // Gender uses a fixed two-item adapter, so index 0 is the first label and
                    // index 1 the second, whatever the category data holds.
                    mFlowLayout_xingbie.setAdapter(new TagAdapter<String>(new String[]{"男", "女"}) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView text = (TextView) LayoutInflater.from($.getContext()).inflate(R.layout.item_tv_health_tag, parent, false);
                            text.setText(s);
                            return text;
                        }
                    });
                    if (userHealthInfoModel != null) {
                        // A stored gender of 1 selects index 0; any other value, such as 0 or 2,
                        // selects index 1. Save maps the other way: index 0 gives 1 and index 1
                        // gives 0.
                        mFlowLayout_xingbie.getAdapter().setSelectedList(userHealthInfoModel.getGender() == 1 ? 0 : 1);
                    }
                    // Filled from inside getView, which the layout runs while building views in
                    // setAdapter, so by the setSelectedList call below it holds every matching
                    // position. Because it is a HashSet, positions added again when views are
                    // rebuilt stay single.
                    final Set<Integer> selectedZhuangtai = new HashSet<>();
                    mFlowLayout_zhuangtai.setAdapter(new TagAdapter<CategoryModel>(healthCategoryModelList.getZhuangtai()) {
                        @Override
                        public View getView(FlowLayout parent, int position, CategoryModel s) {
                            if (userHealthInfoModel != null && userHealthInfoModel.getZhuangtai() != null) {
                                // Whole-name match against the comma-terminated string that save
                                // writes: a stored "A,B," becomes ",A,B," and the tag "B" is found
                                // as ",B,".
                                if (("," + userHealthInfoModel.getZhuangtai()).indexOf("," + s.getName() + ",") >= 0) {
                                    selectedZhuangtai.add(position);
                                }
                            }
                            TextView text = (TextView) LayoutInflater.from($.getContext()).inflate(R.layout.item_tv_health_tag, parent, false);
                            text.setText(s.getName());
                            return text;
                        }
                    });
                    mFlowLayout_zhuangtai.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            // Only warns: when four tags are already selected and the tapped one
                            // is not among them, a toast states the limit. The listener changes no
                            // selection itself and returns false.
                            if (mFlowLayout_zhuangtai.getSelectedList().size() == 4) {
                                if (!mFlowLayout_zhuangtai.getSelectedList().contains(position)) {
                                    $.toast("最多可以选择4个哦");
                                }
                            }
                            return false;
                        }
                    });
                    // Applied after setAdapter so that getView has already filled the preselection
                    // set; the same build-then-select order repeats for the two groups below.
                    mFlowLayout_zhuangtai.getAdapter().setSelectedList(selectedZhuangtai);

                    final Set<Integer> selectedKouwei = new HashSet<>();
                    mFlowLayout_kouwei.setAdapter(new TagAdapter<CategoryModel>(healthCategoryModelList.getKouwei()) {
                        @Override
                        public View getView(FlowLayout parent, int position, CategoryModel s) {
                            if (userHealthInfoModel != null && userHealthInfoModel.getKouwei() != null) {
                                if (("," + userHealthInfoModel.getKouwei()).indexOf("," + s.getName() + ",") >= 0) {
                                    selectedKouwei.add(position);
                                }
                            }
                            TextView text = (TextView) LayoutInflater.from($.getContext()).inflate(R.layout.item_tv_health_tag, parent, false);
                            text.setText(s.getName());
                            return text;
                        }
                    });

                    mFlowLayout_kouwei.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            if (mFlowLayout_kouwei.getSelectedList().size() == 4) {
                                if (!mFlowLayout_kouwei.getSelectedList().contains(position)) {
                                    $.toast("最多可以选择4个哦");
                                }
                            }
                            return false;
                        }
                    });
                    mFlowLayout_kouwei.getAdapter().setSelectedList(selectedKouwei);


                    final Set<Integer> selectedManxingbing = new HashSet<>();
                    mFlowLayout_manxingbing.setAdapter(new TagAdapter<CategoryModel>(healthCategoryModelList.getManxingbing()) {
                        @Override
                        public View getView(FlowLayout parent, int position, CategoryModel s) {
                            if (userHealthInfoModel != null && userHealthInfoModel.getManxingbing() != null) {
                                if (("," + userHealthInfoModel.getManxingbing()).indexOf("," + s.getName() + ",") >= 0) {
                                    selectedManxingbing.add(position);
                                }
                            }
                            TextView text = (TextView) LayoutInflater.from($.getContext()).inflate(R.layout.item_tv_health_tag, parent, false);
                            text.setText(s.getName());
                            return text;
                        }
                    });

                    mFlowLayout_manxingbing.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            if (mFlowLayout_manxingbing.getSelectedList().size() == 4) {
                                if (!mFlowLayout_manxingbing.getSelectedList().contains(position)) {
                                    $.toast("最多可以选择4个哦");
                                }
                            }
                            return false;
                        }
                    });
                    mFlowLayout_manxingbing.getAdapter().setSelectedList(selectedManxingbing);
                    // closeLoading comes last so the indicator stays up until all four layouts
                    // have adapters.
                    closeLoading();
                } else {
                    // On failure the layouts get no adapters and the server's message is shown.
                    closeLoading();
                    $.toast(result.getMessage());
                }
            }
        });

        getNavBar().setRightTextClickListener(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // A new model that shadows the field, so the loaded profile is left unchanged and
                // only the values set below are sent.
                final UserHealthInfoModel userHealthInfoModel = new UserHealthInfoModel($);
                String zhuangtai = "";
                String kouwei = "";
                String manxingbing = "";
                // Each name is followed by a comma, so two selected tags "A" and "B" give "A,B,",
                // the form the preselection match expects. With nothing selected the string stays
                // empty.
                for (int position : mFlowLayout_zhuangtai.getSelectedList()) {
                    zhuangtai += healthCategoryModelList.getZhuangtai().get(position).getName() + ",";
                }
                for (int position : mFlowLayout_kouwei.getSelectedList()) {
                    kouwei += healthCategoryModelList.getKouwei().get(position).getName() + ",";
                }
                for (int position : mFlowLayout_manxingbing.getSelectedList()) {
                    manxingbing += healthCategoryModelList.getManxingbing().get(position).getName() + ",";
                }
                // Each of the four sections adds 25 when filled, giving 0 to 100; a gender pick
                // plus one status tag and nothing else yields 50.
                int progress = 0;
                Set<Integer> selected = mFlowLayout_xingbie.getSelectedList();
                // Reads only the first selected gender index. With no gender selected, setGender
                // is not called and no points are added.
                for (int selectItem : selected) {
                    int real = selectItem == 1 ? 0 : 1;
                    userHealthInfoModel.setGender(real);
                    progress += 25;
                    break;
                }
                if (!TextUtils.isEmpty(zhuangtai)) {
                    progress += 25;
                }
                if (!TextUtils.isEmpty(kouwei)) {
                    progress += 25;
                }
                if (!TextUtils.isEmpty(manxingbing)) {
                    progress += 25;
                }
                userHealthInfoModel.setZhuangtai(zhuangtai);
                userHealthInfoModel.setKouwei(kouwei);
                userHealthInfoModel.setManxingbing(manxingbing);
                // The profile and progress are stored locally before the server request, so they
                // are kept even if changePersonal fails.
                ManagerFactory.instance($).createAppPropManager().setCurrentHealth(userHealthInfoModel);

                ManagerFactory.instance($).createAppPropManager().setCurrentHealthProgress(progress);

                // The result message is toasted and update_user_health is fired on every result,
                // success or not.
                userAuthManager.changePersonal(userHealthInfoModel, new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        $.toast(result.getMessage());
                        $.fireEvent("update_user_health");
                    }
                });
            }
        });

    }
}
