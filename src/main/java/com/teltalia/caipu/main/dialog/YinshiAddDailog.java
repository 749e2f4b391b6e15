/*
 * Shows one YinshiModel's cover, title and calories per 100g, and lets the user pick an amount on
 * a horizontal ruler. It submits that amount through the user auth manager's createYinshi,
 * together with the meal type and day given to the constructor. The ruler's scroll listener keeps
 * curr and the tv_curr label in step, and the submit handler reads curr when the button is tapped.
 * On success it fires two events, calls the optional listener, shows a toast and dismisses; on
 * failure it shows the message and stays open.
 */
package com.teltalia.caipu.main.dialog;

import android.os.Bundle;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.activity.CookBookActivity;
import com.teltalia.caipu.main.activity.FoodGuzhongActivity;
import com.teltalia.caipu.main.activity.IngredientActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.YinshiModel;
import com.lichfaker.scaleview.BaseScaleView;
import com.lichfaker.scaleview.HorizontalScaleScrollView;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class YinshiAddDailog extends BaseDialog {
    /**
     * Amount sent on submit. It starts at 200, and every ruler scroll callback overwrites it, so
     * the value sent is the last scale the ruler reported.
     */
    int curr = 200;
    YinshiModel yinshiModel;
    /**
     * Optional. When it is null, a successful submit still fires its events and dismisses, just
     * without the callback.
     */
    OnSelectYinshiListener onSelectYinshiListener;
    /**
     * mealType and day are never displayed; they only pass unchanged into createYinshi.
     */
    int mealType;
    String day;

    @MQBindElement(R.id.tv_title)
    MQElement tv_title;
    @MQBindElement(R.id.tv_desp)
    MQElement tv_desp;
    @MQBindElement(R.id.iv_pic)
    MQElement iv_pic;
    @MQBindElement(R.id.tv_desp_gao)
    MQElement tv_desp_gao;
    @MQBindElement(R.id.hs_main)
    MQElement hs_main;
    @MQBindElement(R.id.tv_curr)
    MQElement tv_curr;
    @MQBindElement(R.id.tv_cancel)
    MQElement tv_cancel;
    @MQBindElement(R.id.rl_action)
    MQElement rl_action;
    @MQBindElement(R.id.tv_submit)
    MQElement tv_submit;
    @MQBindElement(R.id.tv_guzhong)
    MQElement tv_guzhong;

    /**
     * The listener is read when the server result arrives, not when the dialog opens, so it can be
     * set any time before a successful submit.
     */
    public void setOnSelectYinshiListener(OnSelectYinshiListener onSelectYinshiListener) {
        this.onSelectYinshiListener = onSelectYinshiListener;
    }

    public YinshiAddDailog(MQManager mag, YinshiModel yinshiModel, int mealType, String day) {
        super(mag, R.style.CommonDialog);
        this.yinshiModel = yinshiModel;
        this.mealType = mealType;
        this.day = day;
    }

    @Override
    protected int onLayout() {
        return R.layout.dialog_yinshi_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //界面填充
        iv_pic.loadImageFadeIn(yinshiModel.getCover());
        tv_title.text(yinshiModel.getTitle());
        // Both labels get the same text; for example, a cal of 150 gives "150千卡 / 100g".
        tv_desp.text(yinshiModel.getCal() + "千卡 / 100g");
        tv_desp_gao.text(yinshiModel.getCal() + "千卡 / 100g");

        rl_action.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                // Type 0 opens the ingredient page by title and type 1 opens the cookbook page by
                // id; for any other type the tap does nothing.
                if (yinshiModel.getType() == 0) {
                    IngredientActivity.open($, yinshiModel.getTitle());
                } else if (yinshiModel.getType() == 1) {
                    CookBookActivity.open($, yinshiModel.getId());
                }
            }
        });

        // The ruler spans 0 to 1000, and the starting value of 200 lies inside that span.
        hs_main.toView(HorizontalScaleScrollView.class).setMaxScale(1000);
        hs_main.toView(HorizontalScaleScrollView.class).setMinScale(0);
        // The ruler and the label start at curr, the amount submit sends untouched.
        hs_main.toView(HorizontalScaleScrollView.class).setCurScale(curr);
        tv_curr.text(curr + "");
        // While the ruler moves, curr takes the new scale and the label shows it. When the
        // scroll ends, curr takes the end scale, the ruler snaps to it, and the label shows it.
        hs_main.toView(HorizontalScaleScrollView.class).setOnScrollListener(new BaseScaleView.OnScrollListener() {
            @Override
            public void onScaleScroll(int scale, boolean isEnd) {
                if (isEnd) {
                    curr = scale;
                    tv_curr.text(curr + "");
                    hs_main.toView(HorizontalScaleScrollView.class).setCurScale(curr);
                } else {
                    curr = scale;
                    tv_curr.text(curr + "");
                }
            }
        });

        tv_guzhong.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                FoodGuzhongActivity.open($, 0);
            }
        });
        tv_cancel.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                dismiss();
            }
        });

        tv_submit.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                $.util().log().debug(YinshiAddDailog.class, $.util().json().stringify(yinshiModel));

                // Loading is shown before the async call and closed as the first step of the
                // result, in both branches.
                $.openLoading();

                // Arguments are meal type, model id, model type, the chosen amount curr, then day.
                // curr is read here at tap time, so a scroll after tapping does not change what is
                // sent.
                ManagerFactory.instance($).createUserAuthManager().createYinshi(mealType, yinshiModel.getId(), yinshiModel.getType(), curr, day, new AsyncManagerListener() {

                    @Override
                    public void onResult(AsyncManagerResult result) {
                        $.closeLoading();
                        if (result.isSuccess()) {
                            // Events go out before the listener and dismiss, so subscribers to
                            // these names refresh even when no listener is set.
                            $.fireEvent("yinshi_update_plan");
                            $.fireEvent("health_update");
                            if (onSelectYinshiListener != null) {
                                onSelectYinshiListener.onSelect(yinshiModel);
                            }
                            $.toast("添加成功");
                            dismiss();
                        } else {
                            // On failure the dialog stays open with curr unchanged, so the user
                            // can submit again.
                            $.toast(result.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Called once per successful submit, with the model that was added.
     */
    public interface OnSelectYinshiListener {
        void onSelect(YinshiModel yinshiModel);
    }
}
