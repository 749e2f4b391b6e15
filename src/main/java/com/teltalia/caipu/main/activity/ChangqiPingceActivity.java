/*
 * Shows a long-term evaluation web page for a date range the user picks, which starts as the last
 * seven days including today. onInit fills the start, end and day-count labels and wires the date
 * button, a calendar overlay and its selection listener. load then fetches the user's auth token
 * asynchronously and loads a page URL built from start, end and the token. The calendar works in
 * two passes that share isStartTime and isRange: a start date is picked first, then an end date
 * bounded by it, after which the overlay hides and load runs again.
 */
package com.teltalia.caipu.main.activity;

import com.gyf.barlibrary.ImmersionBar;
import com.teltalia.caipu.R;
import com.teltalia.caipu.core.config.APIConfig;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.view.calendar.CalendarView;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.UserAuthModel;

import java.util.Calendar;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.widget.web.MQWebLayout;

/**
 * 类说明：长期评测
 */
public class ChangqiPingceActivity extends BaseMainActivity {

    // 日历蒙板
    @MQBindElement(R.id.rl_cv)
    ProElement rl_cv;

    // 选择日期
    @MQBindElement(R.id.rl_cal)
    ProElement rl_cal;

    // 日历
    @MQBindElement(R.id.cv_main)
    ProElement cv_main;

    // WEB
    @MQBindElement(R.id.wv_main)
    ProElement wv_main;

    // 总天数
    @MQBindElement(R.id.tv_sum)
    ProElement tv_sum;

    // 开始时间
    @MQBindElement(R.id.tv_start)
    ProElement tv_start;

    // 结束时间
    @MQBindElement(R.id.tv_end)
    ProElement tv_end;

    // 是否开始时间
    boolean isStartTime = true;

    // 是否是范围
    boolean isRange = false;

    // 开始、结束时间
    String start = "", end = "";

    /**
     * Setting the flag in the constructor gives it its value as soon as the object exists, before
     * any lifecycle method runs.
     */
    public ChangqiPingceActivity() {
        // 状态栏浅色文字
        STATUS_BAR_TEXT_COLOR_DARK = false;
    }

    // 打开此窗口
    public static void open(MQManager manager) {
        // The screen is started through the BaseMainActivity that the manager holds, using its
        // animated start.
        manager.getActivity(BaseMainActivity.class).startActivityAnimate(ChangqiPingceActivity.class);
    }

    // 初始化
    @Override
    protected void onInit() {

        // 状态栏浅色字体
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();

        // 显示标题栏
        showNavBar("长期评测", true);

        // 橘黄色背景
        getNavBar().setBackgroundColor($.util().color().parse("#ffa963"));
        getNavBar().hideShadow();

        // 当天
        Calendar endDate = $.util().date().now();
        // end is read before the add below, because that add moves endDate back six days in place.
        end = $.util().date().toString(endDate, "yyyy-MM-dd");
        tv_end.text($.util().date().toString(endDate, "yyyy年MM月dd日"));

        // 一星期前
        endDate.add(Calendar.DATE, -6);
        tv_start.text($.util().date().toString(endDate, "yyyy年MM月dd日"));
        start = $.util().date().toString(endDate, "yyyy-MM-dd");

        // 总天数
        tv_sum.text("共7天");

        // 点击选择日期
        rl_cal.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // Resets to the first pass, so the next accepted pick sets the start date.
                isStartTime = true;
                Calendar nowDate = $.util().date().now();
                // This is raised just before setRange, so the listener drops the next selection
                // callback instead of treating it as a pick.
                isRange = true;
                // The start may be anywhere from 1920-01-01 to today; java.util.Calendar months
                // start at zero, hence the +1.
                cv_main.toView(CalendarView.class).setRange(1920, 1, 1, nowDate.get(Calendar.YEAR), nowDate.get(Calendar.MONTH) + 1, nowDate.get(Calendar.DAY_OF_MONTH));
                cv_main.toView(CalendarView.class).setTitle("开始时间");
                cv_main.toView(CalendarView.class).hideBack();
                rl_cv.visible(MQManager.VISIBLE);
            }
        });

        // 点击蒙板
        rl_cv.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {

            }
        });

        // 选择日历
        cv_main.toView(CalendarView.class).setOnSelectCalendarListener(new CalendarView.OnSelectCalendarListener() {
            @Override
            public void onSelectCalendar(com.haibin.calendarview.Calendar calendar) {
                // 范围式选择
                if (isRange) {
                    isRange = false;
                    return;
                }

                // 选择日期
                calendar.getTimeInMillis();
                // Builds the label as yyyy年MM月dd日, padding a month or day below 10 with a leading
                // zero, so month 3 and day 5 give 03月05日.
                String dateString = calendar.getYear() + "年" +
                        (calendar.getMonth() < 10 ? "0" + calendar.getMonth() : calendar.getMonth()) + "月" +
                        (calendar.getDay() < 10 ? "0" + calendar.getDay() : calendar.getDay()) + "日";
                if (isStartTime) {

                    // 重新定义开始日期
                    tv_start.text(dateString);
                    isStartTime = false;
                    // The flag is raised again because setRange follows below.
                    isRange = true;

                    // Turns the label form into yyyy-MM-dd, so 03月05日 becomes 03-05; this is the
                    // form that load passes into the page URL.
                    start = dateString.replace("年", "-").replace("月", "-").replace("日", "");

                    // 设置最大日期
                    Calendar nowDate = $.util().date().now();
                    // End choices are bounded from the chosen start up to today.
                    cv_main.toView(CalendarView.class).setRange(calendar.getYear(), calendar.getMonth(), calendar.getDay(), nowDate.get(Calendar.YEAR), nowDate.get(Calendar.MONTH) + 1, nowDate.get(Calendar.DAY_OF_MONTH));

                    // 重置结束时间
                    cv_main.toView(CalendarView.class).setTitle("结束时间");
                    cv_main.toView(CalendarView.class).showBack();
                    // Back calls rl_cal.click() on the date button, whose listener puts the
                    // overlay back into start-date picking.
                    cv_main.toView(CalendarView.class).setBackClickListener(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement element) {
                            rl_cal.click();
                        }
                    });
                } else {

                    // 结束日期
                    end = dateString.replace("年", "-").replace("月", "-").replace("日", "");

                    // 总天数
                    Calendar startDate = $.util().date().parse(start, "yyyy-MM-dd");
                    Calendar endDate = $.util().date().parse(end, "yyyy-MM-dd");
                    long sumTime = endDate.getTimeInMillis() - startDate.getTimeInMillis();
                    // Whole days between the two parsed dates; day + 1 counts both ends, so
                    // picking the same day twice shows 共1天 and an end three days after the start
                    // shows 共4天.
                    int day = (int) (sumTime / 1000 / 60 / 60 / 24);
                    endDate = $.util().date().parse(end, "yyyy-MM-dd");
                    tv_sum.text("共" + (day + 1) + "天");
                    tv_end.text(dateString);
                    // The overlay is hidden only after both dates are set, and the new range is
                    // then loaded.
                    rl_cv.visible(MQManager.GONE);

                    // 重新加载
                    load();
                }
            }
        });

        // 开启加载页面
        load();
    }

    // 加载
    public void load() {

        // 开启加载
        openLoading();

        // 让WEB支持响应式
        wv_main.webResponsive();

        // 注入JS接口
        wv_main.webJSInterface(ManagerFactory.instance($).createJavaScriptManager(), "QM");

        // 关闭下拉、上拉刷新
        wv_main.scrollPullDownEnable(false);
        // Every call to load repeats this web setup and re-registers the finish listener; it runs
        // once from onInit and again after each completed range pick.
        wv_main.scrollPullUpEnable(false);

        // 加载进度
        wv_main.toView(MQWebLayout.class).getProgress().visible(MQManager.GONE);

        // 完成加载
        wv_main.toView(MQWebLayout.class).setOnLoadFinishListener(new MQWebLayout.OnLoadFinishListener() {
            @Override
            public void onLoadFinish(MQElement mqElement) {
                // The loading indicator opened at the top of load is closed here when the page
                // finishes, or in the failure branch below if the token request fails.
                closeLoading();
            }
        });

        // 获取用户授权
        ManagerFactory.instance($).createUserAuthManager().getUserAuth(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // The URL is built only once the token arrives, so start and end are read at that
                // moment, not when load was called.
                if (result.isSuccess()) {
                    UserAuthModel model = result.getResult(UserAuthModel.class);
                    String token = model.getToken();

                    // 加载URL
                    String url = $.util().str().format(APIConfig.PAGE_PINGCE, start, end);
                    // PAGE_PINGCE receives start and end through format, and its {TOKEN}
                    // placeholder is then filled with the user's token.
                    url = url.replace("{TOKEN}", token);
                    wv_main.webLoadUrl(url);
                } else {
                    // Without a token no page is loaded, so the loading indicator is closed here
                    // instead.
                    closeLoading();
                }
            }
        });
    }

    // 设置界面
    @Override
    protected int onLayout() {
        return R.layout.activity_changqipingce;
    }
}
