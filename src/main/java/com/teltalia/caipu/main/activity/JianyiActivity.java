/*
 * Shows a diet-advice screen built from the current user's profile. onInit sets up the status bar
 * and makes the top bar darken as the page scrolls. It then builds a web page address from gender,
 * shengao, tizhong, age, renqun, huodong and yaowei, loads it in a WebView with a JavaScript
 * bridge named QM, and wires the buttons. The page reports its plan id through JYJS.setPid into
 * pid, and the tv_zidingyi button copies that plan into today's plan. onResume calls dataIn on
 * every return, which refreshes the text and fetches health data for the rings, calorie lines,
 * weather and recommended items.
 */
package com.teltalia.caipu.main.activity;

import android.support.v4.widget.NestedScrollView;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.gyf.barlibrary.ImmersionBar;
import com.teltalia.caipu.R;
import com.teltalia.caipu.core.config.APIConfig;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.app.impls.JavaScriptManager;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.common.DataSourceManager;
import com.teltalia.caipu.manager.common.UserBaseInfoManager;
import com.teltalia.caipu.model.response.HealthInfoModel;
import com.teltalia.caipu.model.response.UserBaseInfoModel;

import java.util.Calendar;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class JianyiActivity extends BaseMainActivity {

    @MQBindElement(R.id.ll_top_box)
    ProElement ll_top_box;
    @MQBindElement(R.id.iv_edit)
    ProElement iv_edit;
    @MQBindElement(R.id.rl_nav)
    ProElement rl_nav;
    @MQBindElement(R.id.sv_main)
    ProElement svMain;
    @MQBindElement(R.id.tv_tizhong)
    ProElement tv_tizhong;
    @MQBindElement(R.id.tv_qiangdu)
    ProElement tv_qiangdu;
    @MQBindElement(R.id.donut_danbai_progress)
    ProElement donut_danbai_progress;
    @MQBindElement(R.id.tv_weather)
    ProElement tv_weather;
    @MQBindElement(R.id.iv_weather)
    ProElement iv_weather;
    @MQBindElement(R.id.tv_city)
    ProElement tv_city;
    @MQBindElement(R.id.tv_desp)
    ProElement tv_desp;
    @MQBindElement(R.id.ll_tuijian)
    ProElement ll_tuijian;
    @MQBindElement(R.id.donut_zhifang_progress)
    ProElement donut_zhifang_progress;
    @MQBindElement(R.id.donut_shui_progress)
    ProElement donut_shui_progress;
    @MQBindElement(R.id.tv_sum)
    ProElement tv_sum;
    @MQBindElement(R.id.tv_danbai)
    ProElement tv_danbai;
    @MQBindElement(R.id.tv_zhifang)
    ProElement tv_zhifang;
    @MQBindElement(R.id.tv_shui)
    ProElement tv_shui;
    @MQBindElement(R.id.wv_main)
    ProElement wv_main;
    @MQBindElement(R.id.iv_back)
    ProElement iv_back;
    @MQBindElement(R.id.tv_huan)
    ProElement tv_huan;
    @MQBindElement(R.id.tv_zidingyi)
    ProElement tv_zidingyi;
    @MQBindElement(R.id.tv_zhuangtai)
    ProElement tv_zhuangtai;

    /**
     * Starts this screen through the animated start of whatever BaseMainActivity $ is attached to.
     */
    public static void open(MQManager $) {

        $.getActivity(BaseMainActivity.class).startActivityAnimate(JianyiActivity.class);
    }

    /**
     * Plan id reported by the page through JYJS.setPid. It stays 0 until the page calls that, and
     * the tv_zidingyi confirm passes whatever it holds to copy.
     */
    int pid = 0;

    @Override
    protected void onInit() {

        ManagerFactory.instance($).createTongjiManager().onEvent("100", "点击ai营养师");

        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();

        // The nav bar gets the status bar height as top padding, and the top box gets the same
        // plus 16 dp on each side, so both start below the status bar area.
        rl_nav.toView().setPadding(0, $.statusHeight(), 0, 0);
        ll_top_box.toView().setPadding($.px(16), $.statusHeight(), $.px(16), 0);

        // 随滚动距离逐渐加深导航栏背景
        svMain.toView(NestedScrollView.class).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The alpha equals the scroll distance in dp, capped at 200; beyond that black at
                // alpha 200 is applied. Example: 120 dp scrolled gives black at alpha 120.
                if ($.dip(scrollY) <= 200) {
                    rl_nav.backgroundColor($.util().color().parse(0, 0, 0, (int) $.dip(scrollY)));
                } else {
                    rl_nav.backgroundColor($.util().color().parse(0, 0, 0, 200));
                }
            }
        });

        int gender = UserBaseInfoManager.instance($).getCurrent().getGender();
        int shengao = UserBaseInfoManager.instance($).getCurrent().getShengao();
        int tizhong = UserBaseInfoManager.instance($).getCurrent().getTizhong();
        int renqun = UserBaseInfoManager.instance($).getCurrent().getRenqun();
        int huodong = UserBaseInfoManager.instance($).getCurrent().getHuodong();
        int yaowei = UserBaseInfoManager.instance($).getCurrent().getYaowei();

        // The birthday is split on '-' and its first part is taken as the year, so it must start
        // with a numeric year or parseInt throws NumberFormatException. Age is only the difference
        // of years, so someone whose birthday has not yet come this year is counted one year
        // older.
        String csString = UserBaseInfoManager.instance($).getCurrent().getBirthday().split("-")[0];
        int csYear = Integer.parseInt(csString);
        int calendar = Calendar.getInstance().get(Calendar.YEAR);
        int age = calendar - csYear;

        // The arguments fill PAGE_JIANYI in this order, so that template's placeholders must
        // follow gender, shengao, tizhong, age, renqun, huodong, yaowei. The address is built only
        // here; dataIn does not rebuild it, so profile changes reach the page only when this
        // screen is created again.
        urlMain = $.util().str().format(APIConfig.PAGE_JIANYI, gender, shengao, tizhong, age, renqun, huodong, yaowei);

        wv_main.webResponsive();
        // The bridge is registered before webLoadUrl because a WebView exposes an added JavaScript
        // interface to pages loaded after it. This lets the page call QM.setPid from its first
        // run.
        wv_main.webJSInterface(new JYJS($), "QM");
        wv_main.webLoadUrl(urlMain);

        iv_edit.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                PersonalInfoActivity.open($);
            }
        });

        iv_back.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                finish();
            }
        });

        // Asks the page for a new plan by calling its loadData(). The spinner opened here is
        // closed in JYJS.setPid, so closing depends on the page calling back.
        tv_huan.click(e -> {

            openLoading();

            wv_main.webLoadUrl("javascript:loadData();");
        });

        tv_zidingyi.click(e -> {

            $.confirm("是否将饮食建议添加到今日计划？", () -> {

                openLoading();
                // Copies plan pid into today's plan. On success HealthActivity opens, otherwise a
                // toast asks the user to retry; the spinner closes in both cases.
                ManagerFactory.instance($).createCookBookCarManager().copy(pid, new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        closeLoading();

                        if (result.isSuccess()) {

                            HealthActivity.open($);
                        } else {

                            $.toast("添加失败，请重试！");
                        }
                    }
                });
            }, () -> {
            });
        });
    }

    /**
     * 供网页调用的JS接口，页面中对象名为QM
     */
    public static class JYJS extends JavaScriptManager {

        /**
         * JYJS is static and keeps only $, so it holds no direct reference to the activity. setPid
         * reaches the activity through $.getActivity at call time.
         */
        public JYJS(MQManager $) {
            super($);
        }

        /**
         * WebView calls this on its JavaScript bridge thread, not the UI thread. It stores the
         * value and, on the UI thread, closes the spinner that 换一换 opened for the new plan.
         */
        @JavascriptInterface
        public void setPid(int itemPid) {
            JianyiActivity activity = $.getActivity(JianyiActivity.class);
            activity.pid = itemPid;
            activity.runOnUiThread(activity::closeLoading);
        }
    }

    /**
     * dataIn runs on every resume, so the tizhong and huodong text update after returning from
     * PersonalInfoActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();

        dataIn();
    }

    void dataIn() {

        UserBaseInfoModel userBaseInfoModel = UserBaseInfoManager.instance($).getCurrent();
        tv_tizhong.text(userBaseInfoModel.getTizhong() + "");
        tv_qiangdu.text(DataSourceManager.instance($).getCurrentHuodong().getTitle());

        // On failure nothing is changed and no message shows, so the views keep their previous
        // values.
        ManagerFactory.instance($).createHomeManager().healthInfo(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {

                if (result.isSuccess()) {

                    HealthInfoModel healthInfoModel = result.getResult(HealthInfoModel.class);

                    tv_zhuangtai.text(healthInfoModel.getHealth().getTag());

                    // danbai (protein) shows pro, zhifang shows fat and shui (carbohydrate) shows
                    // cho from threeScale.
                    donut_danbai_progress.toView(DonutProgress.class).setText(healthInfoModel.getHealth().getThreeScale().getPro() + "%");
                    donut_zhifang_progress.toView(DonutProgress.class).setText(healthInfoModel.getHealth().getThreeScale().getFat() + "%");
                    donut_shui_progress.toView(DonutProgress.class).setText(healthInfoModel.getHealth().getThreeScale().getCho() + "%");

                    donut_danbai_progress.toView(DonutProgress.class).setProgress(healthInfoModel.getHealth().getThreeScale().getPro());
                    donut_zhifang_progress.toView(DonutProgress.class).setProgress(healthInfoModel.getHealth().getThreeScale().getFat());
                    donut_shui_progress.toView(DonutProgress.class).setProgress(healthInfoModel.getHealth().getThreeScale().getCho());

                    // The cast truncates the calorie total, for example 1850.7 becomes 1850.
                    tv_sum.text("总热量:" + (int) healthInfoModel.getHealth().getCal() + "千卡");
                    // {1} is grams and {0} is kilocalories. The cast binds to the getter before
                    // the multiplication, so 25.6 g of pro shows as 25克≈100千卡. pro and cho use 4
                    // per gram and fat uses 9.
                    tv_danbai.text($.util().str().format("{1}克≈{0}千卡", (int) healthInfoModel.getHealth().getPro() * 4, (int) healthInfoModel.getHealth().getPro()));
                    tv_zhifang.text($.util().str().format("{1}克≈{0}千卡", (int) healthInfoModel.getHealth().getFat() * 9, (int) healthInfoModel.getHealth().getFat()));
                    tv_shui.text($.util().str().format("{1}克≈{0}千卡", (int) healthInfoModel.getHealth().getCho() * 4, (int) healthInfoModel.getHealth().getCho()));

                    tv_weather.text(healthInfoModel.getWeatherInfo().getTemp1() + " ~ " + healthInfoModel.getWeatherInfo().getTemp2());
                    tv_city.text(healthInfoModel.getWeatherInfo().getCity());
                    iv_weather.loadImageFadeIn(healthInfoModel.getWeatherInfo().getWeatherImage());

                    tv_desp.text(healthInfoModel.getTag().getDesc());

                    // Cleared first so that repeated resumes replace the list instead of appending
                    // to it.
                    ll_tuijian.removeAllChild();

                    // good is a comma-separated list. An empty string still splits into one empty
                    // item, which yields one blank TextView.
                    String[] tuijianArrs = healthInfoModel.getTag().getGood().split(",");

                    for (int i = 0, length = tuijianArrs.length, count = length; i < count; i++) {

                        MQElement e = $.element(new TextView($.getContext()));
                        e.text(tuijianArrs[i]);
                        e.textColor($.util().color().parse("#5dc011"));
                        // The listener's e is the clicked TextView, so its own text is what
                        // IngredientActivity receives.
                        e.click(new MQElement.MQOnClickListener() {
                            @Override
                            public void onClick(MQElement e) {

                                IngredientActivity.open($, e.text());
                            }
                        });

                        ll_tuijian.add(e);
                    }
                }
            }
        });
    }

    /**
     * Page address, set once in onInit.
     */
    String urlMain = "";

    @Override
    protected int onLayout() {
        return R.layout.activity_jianyi;
    }
}
