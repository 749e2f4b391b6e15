/*
 * Daily health-record tab: it shows a chosen date and fetches that day's meal plan from the
 * user-auth manager. The result fills calorie, water, score and activity-intensity texts and
 * progress bars. currDate holds the date in the form yyyy年MM月dd日, and dayFormat turns it into
 * yyyy-MM-dd for requests and for the activities it opens. loadData runs at init, each time the
 * tab becomes user-visible, after a calendar pick, on the health_update event, and whenever the
 * activity or water dialog is dismissed. A failed load zeroes every value.
 */
package com.teltalia.caipu.main.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaogaoActivity;
import com.teltalia.caipu.main.activity.ChangqiPingceActivity;
import com.teltalia.caipu.main.activity.PingceActivity;
import com.teltalia.caipu.main.activity.YinShiActivity;
import com.teltalia.caipu.main.dialog.SelectHuodongDialog;
import com.teltalia.caipu.main.dialog.SelectYinshuiDialog;
import com.teltalia.caipu.main.view.calendar.CalendarView;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.MealPlanModel;

import java.util.Calendar;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.manager.MQEventManager;

public class TabHomeJiluFragment extends BaseTabFragment{
    @MQBindElement(R.id.ll_calendar)
    ProElement ll_calendar;
    @MQBindElement(R.id.tv_calendar)
    ProElement tv_calendar;
    @MQBindElement(R.id.rl_nav)
    ProElement rl_nav;
    @MQBindElement(R.id.cv_main)
    ProElement cv_main;
    @MQBindElement(R.id.rl_cv)
    ProElement rl_cv;
    @MQBindElement(R.id.iv_baogao)
    ProElement iv_baogao;
    @MQBindElement(R.id.donut_progress)
    ProElement donut_progress; //评分进度条

    @MQBindElement(R.id.tv_yi_nl)
    ProElement tv_yi_nl;
    @MQBindElement(R.id.tv_socre)
    ProElement tv_socre; //评分
    @MQBindElement(R.id.tv_hao_nl)
    ProElement tv_hao_nl;
    @MQBindElement(R.id.tv_jr_ms)
    ProElement tv_jr_ms; //摄入
    @MQBindElement(R.id.tv_jr_ys)
    ProElement tv_jr_ys;
    @MQBindElement(R.id.pb_jrms)
    ProElement pb_jrms;
    @MQBindElement(R.id.pb_jrys)
    ProElement pb_jrys;

    @MQBindElement(R.id.tv_yundong)
    ProElement tv_yundong;
    @MQBindElement(R.id.pb_yundong)
    ProElement pb_yundong;

    @MQBindElement(R.id.rl_yundong)
    ProElement rl_yundong;


    @MQBindElement(R.id.rl_yinshui)
    ProElement rl_yinshui;

    @MQBindElement(R.id.rl_pingce)
    ProElement rl_pingce;
    @MQBindElement(R.id.rl_yinshi)
    ProElement rl_yinshi;
    @MQBindElement(R.id.tv_changqi)
    ProElement tv_changqi;


    /**
     * Empty until onInit sets it to today. Both onInit and the calendar listener must keep the
     * 年/月/日 separators, because dayFormat relies on them.
     */
    String currDate = "";
    /**
     * Reloads the day's data every time the tab becomes visible again, so values changed on other
     * screens show up.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        loadData();
        getBaseMainActivity().hideNavBar();
    }

    /**
     * Only hides the nav bar on the first show. onInit already runs the first loadData.
     */
    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        getBaseMainActivity().hideNavBar();
    }

    /**
     * Wires all click handlers, sets today's date, runs the first load and subscribes to
     * health_update. The handlers assigned inside loadData are not set here.
     */
    @Override
    public void onInit(MQElement element) {
        // Pushes the nav row down by the status bar height so it is not drawn under the status
        // bar.
        rl_nav.marginTop($.statusHeight());
        // Tapping the date row opens the calendar overlay. Picking a day or tapping the overlay
        // closes it again.
        ll_calendar.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                rl_cv.visible(View.VISIBLE);
            }
        });
        rl_pingce.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                // Passes the currently selected day as yyyy-MM-dd, not always today.
                PingceActivity.open($,dayFormat());
            }
        });
        tv_changqi.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                ChangqiPingceActivity.open($);
            }
        });
        Calendar calendar = $.util().date().now();
        currDate = $.util().date().toString(calendar,"yyyy年MM月dd日");
        tv_calendar.text(currDate);
        // Rebuilds currDate by hand in the same shape as the initial value, padding month and day
        // below 10 with a zero. For example, month 3 and day 7 give 03月07日, and dayFormat then
        // turns that into 03-07.
        cv_main.toView(CalendarView.class).setOnSelectCalendarListener(new CalendarView.OnSelectCalendarListener() {
            @Override
            public void onSelectCalendar(com.haibin.calendarview.Calendar calendar) {
                calendar.getTimeInMillis();
                currDate = calendar.getYear()+"年"+(calendar.getMonth()<10?"0"+calendar.getMonth():calendar.getMonth())
                        +"月"+(calendar.getDay() < 10?"0"+calendar.getDay():calendar.getDay())+"日";
                tv_calendar.text(currDate);
                rl_cv.visible(View.GONE);
                loadData();
            }
        });
        // Tapping the overlay outside the calendar dismisses it without changing the date.
        rl_cv.click(v -> rl_cv.visible(View.GONE));
        cv_main.toView().setPadding(0,$.statusHeight(),0,0);
        rl_yinshi.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                YinShiActivity.open($,dayFormat());
            }
        });
        iv_baogao.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                BaogaoActivity.open($);
            }
        });
        loadData();
        // Any part of the app that fires health_update makes this tab refetch the current day.
        $.setEvent("health_update", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                loadData();
            }
        });
    }

    /**
     * Requests the meal plan for dayFormat() and fills the views in the callback. String getters
     * feed the texts and the Int getters feed the bars.
     */
    void loadData(){
        String date = dayFormat();
        ManagerFactory.instance($).createUserAuthManager().mealPlan(date, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if(result.isSuccess()){
                    MealPlanModel model = result.getResult(MealPlanModel.class);
                    tv_yi_nl.text(model.getExpendFood());
                    tv_hao_nl.text(model.getTotalCal());
                    tv_socre.text(model.getScore()+"分");

                    tv_jr_ms.text($.util().str().format("已摄入：{0}千卡/{1}千卡",model.getExpendFood(),model.getTotalCal()));
                    tv_jr_ys.text($.util().str().format("已摄入：{0}毫升/{1}毫升",model.getExpendWater(),model.getTotalWater()));

                    // Each bar's max is the day's total and its progress is the amount consumed.
                    // For example, a total of 2000 with 500 consumed fills a quarter of the bar.
                    pb_jrms.toProgressBar().setMax(model.getTotalCalInt());
                    pb_jrms.toProgressBar().setProgress(model.getExpendFoodInt());
                    pb_jrys.toProgressBar().setMax(model.getTotalWaterInt());
                    pb_jrys.toProgressBar().setProgress(model.getExpendWaterInt());
                    // The donut takes the score as a float, while the text above shows the same
                    // score with a 分 suffix.
                    donut_progress.toView(DonutProgress.class).setProgress((float) model.getScoreDouble());

                    tv_yundong.text("今日运动强度："+model.getPal()); //今日运动强度
                    // Activity intensity is shown on a fixed 0–5 scale, with the pal integer as
                    // its level.
                    pb_yundong.toProgressBar().setMax(5);
                    pb_yundong.toProgressBar().setProgress(model.getPalInt());

                    // Click handlers are attached again after each successful load, so the dialogs
                    // see the latest model. On failure they are removed.
                    rl_yundong.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement mqElement) {
                            // The dialog opens with this load's pal value preselected.
                            SelectHuodongDialog huodongDialog = new SelectHuodongDialog($);
                            huodongDialog.setCurrId(model.getPalInt());
                            // Dismissing reloads from the server, which replaces the locally set
                            // pal with what the server returns.
                            huodongDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    loadData();
                                }
                            });
                            huodongDialog.setOnSelectHuodongListener(new SelectHuodongDialog.OnSelectHuodongListener() {
                                @Override
                                public void onSelectHuodong(int id) {
                                    // Updates the model and views immediately, then sends the
                                    // choice with the selected day. The checkYundong result is
                                    // ignored, so the view keeps the local value until the reload.
                                    model.setPal(id);
                                    tv_yundong.text("今日运动强度："+model.getPal());
                                    pb_yundong.toProgressBar().setProgress(id);
                                    ManagerFactory.instance($).createUserAuthManager().checkYundong(id, dayFormat(), new AsyncManagerListener() {
                                        @Override
                                        public void onResult(AsyncManagerResult result) {

                                        }
                                    });
                                }
                            });
                            huodongDialog.show();
                        }
                    });


                    rl_yinshui.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement mqElement) {
                            // The dialog gets this load's water total and the selected day. The
                            // refresh comes only from the dismiss reload.
                            SelectYinshuiDialog yinshuiDialog = new SelectYinshuiDialog($,model.getTotalWaterInt(),dayFormat());
                            yinshuiDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    loadData();
                                }
                            });
                            yinshuiDialog.show();
                        }
                    });




                }else{
                    // On failure the server message is toasted and every value is reset to 0. The
                    // calorie and water bars use a max of 100 so that they show empty, and the
                    // activity bar keeps its 0–5 scale.
                    $.toast(result.getMessage());
                    tv_yi_nl.text(0+"");
                    tv_hao_nl.text(0+"");
                    tv_socre.text(0+"");
                    tv_jr_ys.text($.util().str().format("已摄入：{0}毫升/{1}毫升",0,0));
                    tv_jr_ms.text($.util().str().format("已摄入：{0}千卡/{1}千卡",0,0));
                    pb_jrms.toProgressBar().setMax(100);
                    pb_jrms.toProgressBar().setProgress(0);
                    pb_jrys.toProgressBar().setMax(100);
                    pb_jrys.toProgressBar().setProgress(0);
                    donut_progress.toView(DonutProgress.class).setProgress(0);
                    tv_yundong.text("今日运动强度："+0);
                    pb_yundong.toProgressBar().setMax(5);
                    pb_yundong.toProgressBar().setProgress(0);
                    rl_yundong.click(null);
                    rl_yinshui.click(null);
                }

            }
        });
    }

    /**
     * Replaces 年 and 月 with dashes and drops 日, so yyyy年MM月dd日 becomes yyyy-MM-dd. If currDate has
     * no separators, it is returned unchanged.
     */
    String dayFormat(){
        return currDate.replace("年","-").replace("月","-").replace("日","");
    }

    @Override
    public int onLayout() {
        return R.layout.activity_health;
    }
}
