/*
 * Recycler adapter for food-intake items that works in one of two modes, chosen by setPlan. In
 * plan mode a row shows the stored calories and weight, offers a delete that must be confirmed,
 * and opens the ingredient or cookbook behind the item. Otherwise a row shows calories per 100g
 * and opens YinshiAddDailog to add the item to a meal. mealType and day configure that dialog and
 * are read when a row is tapped, not when it is bound.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.main.activity.CookBookActivity;
import com.teltalia.caipu.main.activity.IngredientActivity;
import com.teltalia.caipu.main.dialog.YinshiAddDailog;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.YinshiModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.module.alert.MQAlert;

public class YinshiAdapter extends MQRecyclerViewAdapter<YinshiAdapter.YinshiSearchViewHolder, YinshiModel> {
    public YinshiAdapter(MQManager manager) {
        super(manager);
        this.mealType = 0;
    }

    /**
     * Read in onBind, so changing it after rows are bound only affects rows bound later.
     */
    boolean isPlan = false;

    public void setPlan(boolean plan) {
        isPlan = plan;
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_yinshi_search;
    }

    public static class YinshiSearchViewHolder extends MQRecyclerViewHolder {
        @MQBindElement(R.id.iv_pic)
        ProElement iv_pic;
        @MQBindElement(R.id.tv_title)
        ProElement tv_title;
        @MQBindElement(R.id.tv_desp)
        ProElement tv_desp;
        @MQBindElement(R.id.iv_add)
        ProElement iv_add;
        @MQBindElement(R.id.rl_action)
        ProElement rl_action;

        public YinshiSearchViewHolder(MQElement element) {
            super(element);
        }
    }

    int mealType = 0;
    /**
     * Passed to YinshiAddDailog when a row is tapped; it stays null until setDay is called.
     */
    String day;

    public void setMealType(int mealType) {
        this.mealType = mealType;
    }

    public void setDay(String day) {
        this.day = day;
    }

    @Override
    public void onBind(final YinshiSearchViewHolder viewHolder, int position, final YinshiModel model) {
        viewHolder.iv_pic.loadImageFadeIn(model.getCover());
        viewHolder.tv_title.text(model.getTitle());

        if (isPlan) {
            // Plan rows show the recorded weight; for example, cal 250 and weight 180 give "250千卡
            // / 180g".
            viewHolder.tv_desp.text(model.getCal() + "千卡 / " + model.getWeight() + "g");
            // The add button serves as a delete button here by swapping its image.
            viewHolder.iv_add.image(R.mipmap.icon_delete_kouwei);
            viewHolder.iv_add.click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement element) {
                    // Nothing is deleted until the user confirms; the second, empty listener does
                    // nothing on cancel.
                    $.confirm("确定要删除吗？", new MQAlert.MQOnClickListener() {
                        @Override
                        public void onClick() {
                            // Loading always closes; both events fire only when the delete succeeded.
                            $.getActivity(BaseMainActivity.class).openLoading();
                            ManagerFactory.instance($).createUserAuthManager().deleteYinshiPlan(model.getId(), new AsyncManagerListener() {
                                @Override
                                public void onResult(AsyncManagerResult asyncManagerResult) {
                                    $.closeLoading();
                                    if (!asyncManagerResult.isSuccess()) {
                                        $.toast(asyncManagerResult.getMessage());
                                        return;
                                    }
                                    // The adapter does not remove the row itself; it only fires
                                    // these two events for other parts of the app to react to.
                                    $.fireEvent("yinshi_update_plan");
                                    $.fireEvent("health_update");
                                }
                            });

                        }
                    }, new MQAlert.MQOnClickListener() {
                        @Override
                        public void onClick() {

                        }
                    });

                }
            });
            viewHolder.rl_action.click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement element) {
                    // Ingredients are opened by title and cookbooks by cookId; any type other than
                    // 0 or 1 leaves the tap without effect.
                    if (model.getType() == 0) {
                        IngredientActivity.open($, model.getTitle());
                    } else if (model.getType() == 1) {
                        CookBookActivity.open($, model.getCookId());
                    }
                }
            });
        } else {
            viewHolder.tv_desp.text(model.getCal() + "千卡 / 100g");
            viewHolder.rl_action.click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement element) {
                    $.inputHide(viewHolder.rl_action);
                    // mealType and day are field reads made at tap time, so values set after
                    // binding still reach the dialog.
                    YinshiAddDailog yinshiAddDailog = new YinshiAddDailog($, model, mealType, day);
                    yinshiAddDailog.setOnSelectYinshiListener(new YinshiAddDailog.OnSelectYinshiListener() {
                        @Override
                        public void onSelect(YinshiModel yinshiModel) {
                            // Choosing an item in the dialog closes the whole screen through
                            // $.finish(), not just the dialog.
                            $.finish();
                        }
                    });
                    yinshiAddDailog.show();
                }
            });
        }
    }
}
