/*
 * Lists searched cookbooks as cards with a cover sized from the screen width, a title, ingredient
 * text and at most four health tags; tapping a card opens that cookbook. A second button calls
 * kaluli with the cookbook id. On success it shows a sheet of three meals, each opening an add
 * dialog for today with that meal's index. A cookbook whose calory string is "0" gets a grey
 * button whose taps are ignored. The sheet is kept in one adapter field shared by all rows, so its
 * own listeners can dismiss it.
 */
package com.teltalia.caipu.main.adapter;

import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.main.activity.CookBookActivity;
import com.teltalia.caipu.main.dialog.ActionSheetDialog;
import com.teltalia.caipu.main.dialog.YinshiAddDailog;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.CookBookModel;
import com.teltalia.caipu.model.response.YinshiModel;

import java.util.Calendar;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.utils.DateUtils;

/**
 * 搜索 食谱
 */
public class SearchCookBookItemAdapter extends MQRecyclerViewAdapter<SearchCookBookItemAdapter.CookBookItemViewHolder, CookBookModel> {

    public SearchCookBookItemAdapter(MQManager manager) {
        super(manager);
    }

    public static class CookBookItemViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {

        @MQBindElement(R.id.ll_main_box)
        ProElement llMainBox;

        @MQBindElement(R.id.iv_pic)
        ProElement ivPic;

        @MQBindElement(R.id.wl_tags)
        ProElement wlTags;

        @MQBindElement(R.id.tv_ingredient)
        ProElement tvIngredient;

        @MQBindElement(R.id.tv_name)
        ProElement tvName;

        @MQBindElement(R.id.tv_yinshi)
        ProElement tv_yinshi;

        public CookBookItemViewHolder(MQElement mqElement) {
            super(mqElement);
        }
    }

    @Override
    public void onBind(CookBookItemViewHolder viewHolder, int i, final CookBookModel model) {

        // The image height is half of the screen width less 2 × px(14) and px(8). With a
        // 1080-pixel display, px(14)=42 and px(8)=24, the width is 1080-84-24=972 and the height
        // is 486.
        int width = $.displaySize().getWidth() - $.px(14) * 2 - $.px(8);
        viewHolder.ivPic.height(width / 2);

        $.imageRequestManager().load(model.getCover())
                .transition(new DrawableTransitionOptions().crossFade())
                .into(viewHolder.ivPic.toImageView());

        viewHolder.tvName.text(model.getTitle());

        viewHolder.tvIngredient.text(model.getIngredientsDescription());

        List<String> healthTagList = model.getHealthTagList();

        // Clears the tags left from the previous model in this reused holder before any new ones
        // are added.
        viewHolder.wlTags.removeAllChild();
        if (healthTagList != null && healthTagList.size() > 0) {
            viewHolder.wlTags.visible(View.VISIBLE);
            viewHolder.wlTags.removeAllChild();
            for (String tag : healthTagList) {

                MQElement control = $.layoutInflateResId(R.layout.view_cookbook_tag_radius);
                control.find(R.id.tv_tag).text(tag);

                viewHolder.wlTags.add(control);

                // The count is checked after each add, so the loop stops once four tags are in
                // place: the fourth add makes the count 4, which is above 3.
                if (viewHolder.wlTags.childCount() > 3) {
                    break;
                }

            }
        }

        viewHolder.llMainBox.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {

                CookBookActivity.open($, model.getId());

            }
        });


        // Only the exact string "0" marks a cookbook as not addable. Null or any other value, such
        // as "0.0", keeps the orange add button.
        if (model.getCalory() != null && model.getCalory().equals("0")) {
            viewHolder.tv_yinshi.text("无法添加到今日饮食");
            viewHolder.tv_yinshi.backgroundColor(Color.parseColor("gray"));
        } else {
            viewHolder.tv_yinshi.text("添加到今日饮食");
            viewHolder.tv_yinshi.backgroundColor(Color.parseColor("#f8886a"));
        }

        viewHolder.tv_yinshi.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement query) {
                // Same test as above, so taps on the grey button do nothing.
                if (model.getCalory() != null && model.getCalory().equals("0")) {
                    return;
                }


                // Stops here when checkAuth returns false, before any loading dialog opens.
                if (!ManagerFactory.instance($).createUserAuthManager().checkAuth()) {
                    return;
                }

                $.getActivity(BaseMainActivity.class).openLoading();


                // The loading dialog opened above is closed first thing in the result callback,
                // whether or not the call worked.
                ManagerFactory.instance($).createCookBookManager().kaluli(model.getId(), new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {

                        // The event is sent on every result, before success is checked.
                        ManagerFactory.instance($).createTongjiManager().onEvent("311", "点击添加菜谱到每日计划");
                        $.closeLoading();
                        // On failure the loading dialog closes and no message or sheet is shown.
                        if (result.isSuccess()) {
                            final YinshiModel yinshiModel = result.getResult(YinshiModel.class);

                            // Stored in the field so that the cancel and meal listeners, which are
                            // created before create() returns, can reach the dialog to dismiss it.
                            actionSheetDialog = ActionSheetDialog.createBuilder($)
                                    .addCancelListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            actionSheetDialog.dismiss();
                                        }
                                    })
                                    .addSheet("早餐", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            Calendar chooseDate = $.util()
                                                    .date().now();

                                            // Today's date, formatted with the ONLY_DAY pattern,
                                            // is passed to the dialog as the chosen day.
                                            String choolseDateStr = $.util().date().toString(chooseDate, DateUtils.DatePattern.ONLY_DAY.getValue());

                                            yinshiModel.setMealType(0);

                                            // The third argument is the meal index: 0 here, and 1
                                            // and 2 in the next two sheets.
                                            new YinshiAddDailog($, yinshiModel, 0, choolseDateStr).show();

                                            actionSheetDialog.dismiss();
                                        }
                                    })
                                    .addSheet("午餐", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            Calendar chooseDate = $.util()
                                                    .date().now();

                                            String choolseDateStr = $.util().date().toString(chooseDate, DateUtils.DatePattern.ONLY_DAY.getValue());

                                            yinshiModel.setMealType(0);

                                            new YinshiAddDailog($, yinshiModel, 1, choolseDateStr).show();

                                            actionSheetDialog.dismiss();
                                        }
                                    })
                                    .addSheet("晚餐", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            Calendar chooseDate = $.util()
                                                    .date().now();

                                            String choolseDateStr = $.util().date().toString(chooseDate, DateUtils.DatePattern.ONLY_DAY.getValue());
                                            yinshiModel.setMealType(0);

                                            new YinshiAddDailog($, yinshiModel, 2, choolseDateStr).show();

                                            actionSheetDialog.dismiss();
                                        }
                                    })
                                    .create();


                        }

                    }
                });


            }
        });
    }

    /**
     * One field serves the whole adapter. A new successful result replaces the previous sheet, and
     * each sheet's listeners dismiss whatever this field holds when tapped.
     */
    ActionSheetDialog actionSheetDialog;

    @Override
    public int onLayout() {
        return R.layout.adapter_search_cookbook_item;
    }
}
