/*
 * Shows one day's meal-plan figures (score, food and water intake, activity level) and lets the
 * user pick the day from a calendar overlay. onInit wires the click handlers, sets currDate to
 * today, and calls loadData. loadData requests the plan for the date that dayFormat derives from
 * currDate and fills the views, or zeroes them on failure. The calendar pick, the "health_update"
 * event and the dismissal of either edit dialog each call loadData again, so currDate is the
 * shared state that every reload and every opened screen reads.
 */
package com.teltalia.caipu.main.activity;

import android.content.DialogInterface;
import android.view.View;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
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
import m.query.main.MQManager;
import m.query.manager.MQEventManager;

public class HealthActivity extends BaseMainActivity {

    /**
     * HealthActivity$MQBinder assigns each of these fields by the same id and nulls it in unBind,
     * so a field added here needs a matching line there for that binder to set it.
     */
    @MQBindElement(R.id.tv_yi_nl)
    ProElement tv_yi_nl;
    @MQBindElement(R.id.tv_hao_nl)
    ProElement tv_hao_nl;
    @MQBindElement(R.id.tv_socre)
    ProElement tv_socre;
    @MQBindElement(R.id.tv_jr_ms)
    ProElement tv_jr_ms;
    @MQBindElement(R.id.tv_jr_ys)
    ProElement tv_jr_ys;
    @MQBindElement(R.id.pb_jrms)
    ProElement pb_jrms;
    @MQBindElement(R.id.pb_jrys)
    ProElement pb_jrys;
    @MQBindElement(R.id.donut_progress)
    ProElement donut_progress;

    @MQBindElement(R.id.tv_yundong)
    ProElement tv_yundong;
    @MQBindElement(R.id.pb_yundong)
    ProElement pb_yundong;
    @MQBindElement(R.id.rl_yundong)
    ProElement rl_yundong;

    @MQBindElement(R.id.rl_yinshui)
    ProElement rl_yinshui;

    @MQBindElement(R.id.iv_baogao)
    ProElement iv_baogao;


    @MQBindElement(R.id.rl_pingce)
    ProElement rl_pingce;
    @MQBindElement(R.id.rl_yinshi)
    ProElement rl_yinshi;

    @MQBindElement(R.id.tv_changqi)
    ProElement tv_changqi;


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

    /**
     * Holds the chosen day in the "年/月/日" form that both onInit and the calendar listener write.
     * dayFormat depends on those markers, and the field is empty until onInit sets it.
     */
    String currDate = "";

    @Override
    protected int onLayout() {
        return R.layout.activity_health;
    }

    @Override
    protected void onInit() {
        // Sends event "101" with its label through the manager from createTongjiManager once each
        // time the screen initialises.
        ManagerFactory.instance($).createTongjiManager().onEvent("101", "点击ai营养师");

        // Pushes the navigation bar down by the status bar height so it is not drawn under the
        // status bar.
        rl_nav.marginTop($.statusHeight());

        // Tapping the date row shows the calendar overlay. Choosing a day or tapping the overlay
        // hides it again.
        ll_calendar.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                rl_cv.visible(View.VISIBLE);
            }
        });


        rl_pingce.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                PingceActivity.open($, dayFormat());
            }
        });

        tv_changqi.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                ChangqiPingceActivity.open($);
            }
        });


        Calendar calendar = $.util().date().now();
        // currDate must be set before loadData at the end of onInit, because dayFormat reads it.
        // Run earlier, the request would get an empty date.
        currDate = $.util().date().toString(calendar, "yyyy年MM月dd日");

        tv_calendar.text(currDate);

        // A picked day rebuilds currDate in the same marker format, hides the overlay and reloads
        // the plan for that day.
        cv_main.toView(CalendarView.class).setOnSelectCalendarListener(new CalendarView.OnSelectCalendarListener() {
            @Override
            public void onSelectCalendar(com.haibin.calendarview.Calendar calendar) {
                calendar.getTimeInMillis();

                // Pads month and day to two digits so the text matches the "MM"/"dd" form used at
                // start-up; for example, 7 becomes "07", while 12 stays "12".
                currDate = calendar.getYear() + "年" + (calendar.getMonth() < 10 ? ("0" + calendar.getMonth()) : calendar.getMonth()) + "月"
                        + (calendar.getDay() < 10 ? ("0" + calendar.getDay()) : calendar.getDay()) + "日";
                tv_calendar.text(currDate);
                rl_cv.visible(View.GONE);

                loadData();
            }
        });


        // Tapping the overlay outside the calendar closes it without changing the date.
        rl_cv.click((MQElement element) -> {
            rl_cv.visible(View.GONE);
        });


        // Gives the calendar the same status-bar top inset as the navigation bar.
        cv_main.toView().setPadding(0, $.statusHeight(), 0, 0);


        rl_yinshi.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                YinShiActivity.open($, dayFormat());
            }
        });


        iv_baogao.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                BaogaoActivity.open($);
            }
        });

        // First load for today; later reloads come from the calendar, the event below, and the
        // dialog dismiss listeners.
        loadData();

        // Another screen can post "health_update" to make this one refetch the current day.
        $.setEvent("health_update", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                loadData();
            }
        });


    }


    /**
     * Fetches the plan for the current day through mealPlan and updates every figure in the
     * callback. On success it also installs the activity-level and water row handlers, and on
     * failure it resets all figures to zero.
     */
    void loadData() {
        String day = dayFormat();
        ManagerFactory.instance($).createUserAuthManager().mealPlan(day, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    MealPlanModel mealPlanModel = result.getResult(MealPlanModel.class);

                    tv_yi_nl.text(mealPlanModel.getExpendFood());
                    tv_hao_nl.text(mealPlanModel.getTotalCal());
                    tv_socre.text(mealPlanModel.getScore() + "分");


                    // The {0} and {1} placeholders receive the expended and total values in order,
                    // for food and then for water.
                    tv_jr_ms.text($.util().str().format("已摄入：{0}千卡/{1}千卡", mealPlanModel.getExpendFood(), mealPlanModel.getTotalCal()));
                    tv_jr_ys.text($.util().str().format("已摄入：{0}毫升/{1}毫升", mealPlanModel.getExpendWater(), mealPlanModel.getTotalWater()));

                    // The max is set before the progress, so the bar is measured against this
                    // day's total. ProgressBar clamps progress to its max, so with a total of 2000
                    // and 2500 expended the bar is simply full.
                    pb_jrms.toProgressBar().setMax(mealPlanModel.getTotalCalInt());
                    pb_jrms.toProgressBar().setProgress(mealPlanModel.getExpendFoodInt());

                    pb_jrys.toProgressBar().setMax(mealPlanModel.getTotalWaterInt());
                    pb_jrys.toProgressBar().setProgress(mealPlanModel.getExpendWaterInt());

                    // The score's double value is narrowed to float for DonutProgress.
                    donut_progress.toView(DonutProgress.class).setProgress((float) mealPlanModel.getScoreDouble());

                    tv_yundong.text("今日运动强度：" + mealPlanModel.getPal());

                    // The activity bar has a fixed max of 5, so a pal value of 3 fills three
                    // fifths of it.
                    pb_yundong.toProgressBar().setMax(5);
                    pb_yundong.toProgressBar().setProgress(mealPlanModel.getPalInt());


                    // These handlers are installed again on each successful load and capture that
                    // load's mealPlanModel, so a dialog always opens with the latest values. Its
                    // dismiss listener then reloads, which installs fresh handlers.
                    rl_yundong.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement element) {

                            SelectHuodongDialog dialog = new SelectHuodongDialog($);
                            dialog.setCurrId(mealPlanModel.getPalInt());
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    loadData();
                                }
                            });
                            dialog.setOnSelectHuodongListener(new SelectHuodongDialog.OnSelectHuodongListener() {
                                @Override
                                public void onSelectHuodong(int id) {

                                    // Updates the model, label and bar at once, before the server
                                    // call below returns. That call's result is not used, and the
                                    // reload on dismiss fetches the stored figures.
                                    mealPlanModel.setPal(id);
                                    tv_yundong.text("今日运动强度：" + mealPlanModel.getPal());

                                    pb_yundong.toProgressBar().setProgress(id);

                                    ManagerFactory.instance($).createUserAuthManager().checkYundong(id, dayFormat(), new AsyncManagerListener() {
                                        @Override
                                        public void onResult(AsyncManagerResult result) {

                                        }
                                    });


                                }
                            });
                            dialog.show();
                        }
                    });


                    rl_yinshui.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement element) {
                            // The dialog receives the day's water total and the same yyyy-MM-dd
                            // date used for the request.
                            SelectYinshuiDialog yinshuiDialog = new SelectYinshuiDialog($, mealPlanModel.getTotalWaterInt(), dayFormat());
                            yinshuiDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    loadData();
                                }
                            });
                            yinshuiDialog.show();
                        }
                    });
                } else {

                    // Shows the failure message, then zeroes every figure. The intake bars get max
                    // 100 with progress 0, so they are drawn empty.
                    $.toast(result.getMessage());

                    tv_yi_nl.text("0");
                    tv_hao_nl.text("0");
                    tv_socre.text("0");


                    tv_jr_ys.text($.util().str().format("已摄入：{0}毫升/{1}毫升", 0, 0));
                    tv_jr_ms.text($.util().str().format("已摄入：{0}千卡/{1}千卡", 0, 0));

                    pb_jrms.toProgressBar().setMax(100);
                    pb_jrms.toProgressBar().setProgress(0);

                    pb_jrys.toProgressBar().setMax(100);
                    pb_jrys.toProgressBar().setProgress(0);

                    donut_progress.toView(DonutProgress.class).setProgress(0);

                    tv_yundong.text("今日运动强度：0");
                    pb_yundong.toProgressBar().setMax(5);
                    pb_yundong.toProgressBar().setProgress(0);

                    // Passes null to click on both rows in place of the dialog handlers that a
                    // successful load installs.
                    rl_yundong.click(null);
                    rl_yinshui.click(null);

                }
            }
        });
    }


    /**
     * Turns the displayed date into a hyphenated request date: "年" and "月" become "-" and "日" is
     * dropped, so month "07" and day "09" end as "-07-09". An empty currDate yields an empty
     * string.
     */
    String dayFormat() {
        return currDate.replace("年", "-").replace("月", "-").replace("日", "");
    }


    /**
     * Starts this screen through the manager's BaseMainActivity using startActivityAnimate.
     */
    public static void open(MQManager manager) {
        manager.getActivity(BaseMainActivity.class).startActivityAnimate(HealthActivity.class);
    }

}
