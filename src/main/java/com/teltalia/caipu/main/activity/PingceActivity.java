/*
 * Shows a daily nutrition evaluation for the day passed in the launching Intent. onInit logs a
 * statistic event, pushes nav_box below the status bar and calls loadData. loadData starts two
 * independent requests: one fetches the user's token and loads the evaluation web page, and the
 * other fills the number labels from that day's meal plan. The loading indicator opened at the
 * start is closed only along the first request's path, either when the page finishes loading or
 * when the token request fails.
 */
package com.teltalia.caipu.main.activity;

import android.content.Intent;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.core.config.APIConfig;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.MealPlanModel;
import com.teltalia.caipu.model.response.UserAuthModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.widget.web.MQWebLayout;

/**
 * 评测页
 */
public class PingceActivity extends BaseMainActivity {

    @MQBindElement(R.id.tv_yi_nl)
    ProElement tv_yi_nl;

    @MQBindElement(R.id.tv_hao_nl)
    ProElement tv_hao_nl;

    @MQBindElement(R.id.tv_socre)
    ProElement tv_socre;

    @MQBindElement(R.id.nav_box)
    ProElement nav_box;

    @MQBindElement(R.id.wv_main)
    ProElement wlMain;

    @MQBindElement(R.id.iv_changqi)
    ProElement iv_changqi;

    @MQBindElement(R.id.tv_tishi)
    ProElement tv_tishi;


    @Override
    protected void onInit() {
        ManagerFactory.instance($).createTongjiManager().onEvent("307", "点击查看每日营养评测");
        //调整导航盒
        nav_box.marginTop($.statusHeight());
        //加载数据
        loadData();
    }

    /**
     * Reads the "day" extra that open puts in. If the extra is missing, getStringExtra returns
     * null and that null is passed to both requests.
     */
    void loadData() {
        openLoading();

        String day = getIntent().getStringExtra("day");

        ManagerFactory.instance($).createUserAuthManager().getUserAuth(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    UserAuthModel userAuthModel = result.getResult(UserAuthModel.class);
                    String token = userAuthModel.getToken();

                    // Builds the URL from the PAGE_PINGFEN template. The day is filled in through
                    // the framework's format helper, then the literal {TOKEN} placeholder is
                    // replaced with the user's token.
                    String artUrl = APIConfig.PAGE_PINGFEN;
                    artUrl = $.util().str().format(artUrl, day);
                    artUrl = artUrl.replace("{TOKEN}", token);

                    wlMain.webResponsive();
                    // Exposes the JavaScriptManager to the loaded page under the name "QM".
                    wlMain.webJSInterface(ManagerFactory.instance($).createJavaScriptManager(), "QM");
                    wlMain.webLoadUrl(artUrl);
                    // Pull-down and pull-up are turned off and the web layout's own progress bar
                    // is hidden. That leaves the page-level loading indicator as the only wait cue
                    // until onLoadFinish closes it.
                    wlMain.scrollPullDownEnable(false);
                    wlMain.scrollPullUpEnable(false);
                    wlMain.toView(MQWebLayout.class).getProgress().visible(View.GONE);
                    wlMain.toView(MQWebLayout.class).setOnLoadFinishListener(new MQWebLayout.OnLoadFinishListener() {
                        @Override
                        public void onLoadFinish(MQElement e) {
                            closeLoading();
                        }
                    });
                } else {
                    // This close is needed: when the token request fails no page is loaded, so
                    // onLoadFinish never fires to close the indicator.
                    closeLoading();
                }
            }
        });
        //数值显示
        ManagerFactory.instance($).createUserAuthManager().mealPlan(day, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    MealPlanModel mealPlanModel = result.getResult(MealPlanModel.class);
                    tv_yi_nl.text(mealPlanModel.getExpendFood());
                    tv_hao_nl.text(mealPlanModel.getTotalCal());
                    // The score gets the 分 suffix; for example, 85 shows as "85分".
                    tv_socre.text(mealPlanModel.getScore() + "分");
                    tv_tishi.text(mealPlanModel.getMsg());
                } else {
                    // On failure the message is toasted and three labels are set to "0", while
                    // tv_tishi keeps its previous text.
                    $.toast(result.getMessage());
                    tv_yi_nl.text("0");
                    tv_hao_nl.text("0");
                    tv_socre.text("0");
                }
            }
        });
        // The click is registered right away, not inside a callback, so it works before either
        // request returns.
        iv_changqi.click(element -> {
            ChangqiPingceActivity.open($);
        });
    }

    //打开活动
    public static void open(MQManager mq, String day) {
        // Puts day in as the "day" extra that loadData reads back.
        Intent intent = new Intent(mq.getContext(), PingceActivity.class);
        intent.putExtra("day", day);
        mq.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_pingce;
    }
}
