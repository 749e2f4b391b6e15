/*
 * Shows one check-in challenge, chosen by the integer id in the launching intent, and lets the
 * user join it by paying. onInit sets up the nav bar, reads the id and calls load. load fetches
 * the challenge through the clock manager and rebuilds the screen in its callback. A buyer of a
 * challenge that has not ended gets a joined layout with today's counts and top three check-ins.
 * Everyone else gets an info layout with HTML sections and a pay button. A successful payment
 * registers alerts and calls load again. The id field is shared by every request, share and
 * payment.
 */
package com.teltalia.clock.main.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.sdk.alipay.AliPayResult;
import com.teltalia.caipu.sdk.alipay.AlipayManager;
import com.teltalia.clock.model.ClockModel;
import com.teltalia.clock.model.ClockUserModel;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.utils.DateUtils;

/**
 * 打卡挑战
 *
 */

public class ClockActivity extends BaseMainActivity {


    /**
     * Filled by the element binder from the layout ids named in the annotations, and nulled on
     * unbind. load reads all of these fields without null checks.
     */
    @MQBindElement(R.id.rl_main)
    ProElement rl_main;
    @MQBindElement(R.id.ll_start_clock)
    ProElement ll_start_clock;
    @MQBindElement(R.id.ll_no_start)
    ProElement ll_no_start;
    @MQBindElement(R.id.tv_no_start)
    ProElement tv_no_start;
    @MQBindElement(R.id.tv_clock_start)
    ProElement tv_clock_start;
    @MQBindElement(R.id.ll_guize)
    ProElement ll_guize;
    @MQBindElement(R.id.wl_guize)
    ProElement wl_guize;
    @MQBindElement(R.id.ll_wenti)
    ProElement ll_wenti;
    @MQBindElement(R.id.wl_wenti)
    ProElement wl_wenti;
    @MQBindElement(R.id.ll_shixiang)
    ProElement ll_shixiang;
    @MQBindElement(R.id.wl_shixiang)
    ProElement wl_shixiang;
    @MQBindElement(R.id.ll_main)
    ProElement ll_main;
    @MQBindElement(R.id.tv_amount)
    ProElement tv_amount;
    @MQBindElement(R.id.tv_user_cout)
    ProElement tv_user_cout;
    @MQBindElement(R.id.ll_clock_box)
    ProElement ll_clock_box;
    @MQBindElement(R.id.tv_pay)
    ProElement tv_pay;
    @MQBindElement(R.id.ll_huodong_info)
    ProElement ll_huodong_info;
    @MQBindElement(R.id.ll_users)
    ProElement ll_users;
    @MQBindElement(R.id.tv_clock)
    ProElement tv_clock;
    @MQBindElement(R.id.tv_success)
    ProElement tv_success;
    @MQBindElement(R.id.tv_fail)
    ProElement tv_fail;

    /**
     * Three fixed rank slots: slot n shows entry n-1 of the day's user list, and at most the first
     * three entries are shown.
     */
    @MQBindElement(R.id.ll_no1)
    ProElement ll_no1;
    @MQBindElement(R.id.ll_no2)
    ProElement ll_no2;
    @MQBindElement(R.id.ll_no3)
    ProElement ll_no3;

    @MQBindElement(R.id.iv_no1_avatar)
    ProElement iv_no1_avatar;
    @MQBindElement(R.id.iv_no2_avatar)
    ProElement iv_no2_avatar;
    @MQBindElement(R.id.iv_no3_avatar)
    ProElement iv_no3_avatar;

    @MQBindElement(R.id.iv_no1_nickname)
    ProElement iv_no1_nickname;
    @MQBindElement(R.id.iv_no2_nickname)
    ProElement iv_no2_nickname;
    @MQBindElement(R.id.iv_no3_nickname)
    ProElement iv_no3_nickname;

    @MQBindElement(R.id.iv_no1_time)
    ProElement iv_no1_time;
    @MQBindElement(R.id.iv_no2_time)
    ProElement iv_no2_time;
    @MQBindElement(R.id.iv_no3_time)
    ProElement iv_no3_time;


    @MQBindElement(R.id.iv_yaoqing)
    ProElement iv_yaoqing;

    @MQBindElement(R.id.tv_guize)
    ProElement tv_guize;

    @MQBindElement(R.id.tv_avg)
    ProElement tv_avg;


    /**
     * Challenge id taken from the launching intent, 0 when the extra is absent. It is used for the
     * info request, the record screen, payment and alert registration.
     */
    int id;

    /**
     * Layout that holds every bound element; its ids must match those looked up by the binder.
     */
    @Override
    protected int onLayout() {
        return R.layout.clock_activity_clock;
    }

    /**
     * Order matters: id must be read from the intent before load runs, because load's request uses
     * the field.
     */
    @Override
    protected void onInit() {
        //标题栏
        showNavBar("",true);
        getNavBar().setRightText("我的战绩");
        getNavBar().setRightTextClickListener(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // Opens the record screen only when checkAuth returns true. It passes this
                // challenge's id and the logged-in user's id.
                if(ManagerFactory.instance($).createUserAuthManager().checkAuth()){
                    StatService.onEvent($.getContext(), "207", "点击我的战绩");
                    ClockLogActivity.open($,id,ManagerFactory.instance($).createUserAuthManager().getUserInfo().getId());
                }
            }
        });
        getNavBar().hideShadow();
        //ID赋值
        id = getIntent().getIntExtra("id",0);
        //加载数据
        load(true,false);
    }

    /**
     * 加载数据
     */
    void load(boolean isLoading,boolean refresh) {

        // With isLoading true, shows the spinner and hides every section, so only the branch
        // picked in the callback becomes visible. With false, as after payment, the current screen
        // stays as it is while the request runs, and each branch sets visibility itself. refresh
        // is only passed on to the clock manager's info call.
        if (isLoading) {
            openLoading();

            ll_guize.visible(View.GONE);
            ll_wenti.visible(View.GONE);
            ll_shixiang.visible(View.GONE);
            ll_main.visible(View.GONE);
            // The three web views are prepared here on each full load, before any HTML is loaded
            // into them in the info branch.
            wl_guize.webResponsive();
            rl_main.backgroundColor($.util().color().parse("#f1f1f3"));
            wl_wenti.webResponsive();
            wl_shixiang.webResponsive();
            ll_clock_box.visible(View.GONE);
            ll_huodong_info.visible(View.GONE);
            ll_no_start.visible(View.GONE);
        }

        // The callback closes the spinner only if this call opened it, so load(false, ...) never
        // closes a spinner it did not show.
        ManagerFactory.instance($).createClockManager().info(id, refresh, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                //关闭loading
                if (isLoading) $.closeLoading();
                //加载完成
                if (result.isSuccess()) {
                    //获取模型数据
                    final ClockModel clockModel = result.getResult(ClockModel.class);

                    // The title comes from the response, because onInit shows the nav bar with an
                    // empty title.
                    getNavBar().setTitle(clockModel.getBaseInfo().getTitle());

                    tv_avg.text("挑战成功后随机瓜分奖金池");

                    // Rebound on every load, so the rules screen always receives the model from
                    // the latest response.
                    tv_guize.click(element -> {
                        ClockGuizeActivity.open($,clockModel);
                    });

                    tv_amount.text("" + clockModel.getBaseInfo().getAmount());
                    // Html.fromHtml renders the participant total in red inside the sentence. For
                    // example, a total of 12 shows as a red 12 between the surrounding words.
                    tv_user_cout.text(Html.fromHtml("当前有<font color='#d12f2f'>" + clockModel.getBaseInfo().getUsersTotal()+"</font>人参与打卡挑战"));

                    // Cleared first, so a reload replaces the avatar row instead of appending a
                    // second set of avatars.
                    ll_users.removeAllChild();

                    // A null or empty recent-user list hides the row. Otherwise one inflated
                    // avatar view is added per user, in list order.
                    if (clockModel.getBaseInfo().getLastUsers() != null && clockModel.getBaseInfo().getLastUsers().size() > 0) {
                        ll_users.visible(View.VISIBLE);
                        for (ClockUserModel model : clockModel.getBaseInfo().getLastUsers()) {
                            MQElement view = $.layoutInflateResId(R.layout.clock_view_last_user);
                            view.find(R.id.iv_avatar).loadImageFadeIn(model.getAvatar(),true);
                            ll_users.add(view);
                        }
                    } else {
                        ll_users.visible(View.GONE);
                    }

                    // The share result is ignored: the handler only logs the event and hands the
                    // current model to the share manager.
                    iv_yaoqing.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement element) {
                            StatService.onEvent($.getContext(), "208", "打卡页点击分享");
                            ManagerFactory.instance($).createShareManager().shareClock(clockModel, new AsyncManagerListener() {
                                @Override
                                public void onResult(AsyncManagerResult result) {

                                }
                            });
                        }
                    });
                    // The joined layout needs all three conditions: a user case is present, the
                    // challenge has not ended, and the user has bought in. An ended challenge goes
                    // to the info layout even for a buyer.
                    if (clockModel.getUserCase() != null && !clockModel.getBaseInfo().isEnd() && clockModel.getUserCase().hasBuy()) {
                        //已加入
                        rl_main.backgroundColor($.util().color().parse("#ffffff"));
                        tv_pay.visible(View.GONE);
                        ll_huodong_info.visible(View.GONE);
                        ll_clock_box.visible(View.VISIBLE);

                        // isProgress chooses between live check-in data and the countdown to the
                        // start.
                        if (clockModel.getBaseInfo().isProgress()) {
                            //进行中，打卡开始了
                            ll_no_start.visible(View.GONE);
                            tv_success.text(Html.fromHtml("<font color='#f95b4f'>" + clockModel.getDayCase().getSuccess() + "</font>成功"));
                            tv_fail.text(Html.fromHtml("<font color='#97ca89'>" + clockModel.getDayCase().getFail() + "</font>失败"));
                            ll_start_clock.visible(View.VISIBLE);

                            tv_clock.click(new MQElement.MQOnClickListener() {
                                @Override
                                public void onClick(MQElement element) {
                                    goClock(clockModel);
                                }
                            });

                            // All three rank slots are hidden first, then shown one per available
                            // entry. With two users, slots 1 and 2 are shown and slot 3 stays
                            // hidden.
                            ll_no1.visible(View.GONE);
                            ll_no2.visible(View.GONE);
                            ll_no3.visible(View.GONE);

                            // Declared final so the click handlers below can capture it. Each
                            // handler opens the record of the user at its fixed index, within this
                            // challenge.
                            final List<ClockUserModel> paiming_users = clockModel.getDayCase().getUsers();

                            if (paiming_users != null && paiming_users.size() > 0) {

                                if (paiming_users.size() > 0) {
                                    ll_no1.visible(View.VISIBLE);
                                    iv_no1_nickname.text(paiming_users.get(0).getNickname());
                                    iv_no1_time.text(paiming_users.get(0).getClockTimeStr() + "打卡");
                                    iv_no1_avatar.loadImageFadeIn(paiming_users.get(0).getAvatar());

                                    ll_no1.click(new MQElement.MQOnClickListener() {
                                        @Override
                                        public void onClick(MQElement element) {
                                            ClockLogActivity.open($, clockModel.getBaseInfo().getId(), paiming_users.get(0).getUid());
                                        }
                                    });
                                }

                                if (paiming_users.size() > 1) {
                                    ll_no2.visible(View.VISIBLE);
                                    iv_no2_nickname.text(paiming_users.get(1).getNickname());
                                    iv_no2_time.text(paiming_users.get(1).getClockTimeStr() + "打卡");
                                    iv_no2_avatar.loadImageFadeIn(paiming_users.get(1).getAvatar());

                                    ll_no2.click(new MQElement.MQOnClickListener() {
                                        @Override
                                        public void onClick(MQElement element) {
                                            ClockLogActivity.open($, clockModel.getBaseInfo().getId(), paiming_users.get(1).getUid());
                                        }
                                    });
                                }

                                if (paiming_users.size() > 2) {
                                    ll_no3.visible(View.VISIBLE);
                                    iv_no3_nickname.text(paiming_users.get(2).getNickname());
                                    iv_no3_time.text(paiming_users.get(2).getClockTimeStr() + "打卡");
                                    iv_no3_avatar.loadImageFadeIn(paiming_users.get(2).getAvatar());

                                    ll_no3.click(new MQElement.MQOnClickListener() {
                                        @Override
                                        public void onClick(MQElement element) {
                                            ClockLogActivity.open($, clockModel.getBaseInfo().getId(), paiming_users.get(2).getUid());
                                        }
                                    });
                                }
                            }
                        } else {
                            ll_start_clock.visible(View.GONE);//显示未开始的数据

                            ll_no_start.visible(View.VISIBLE);

                            // Both ends of the check-in window are formatted with the ALL_TIME
                            // pattern and joined with a tilde.
                            tv_clock_start.text("打卡时间：" + $.util().date().toString(clockModel.getBaseInfo().getStartTimeCalendar(), DateUtils.DatePattern.ALL_TIME.getValue()) + " ~ " + $.util().date().toString(clockModel.getBaseInfo().getEndTimeCalendar(), DateUtils.DatePattern.ALL_TIME.getValue()));

                            tv_no_start.text("距离打卡开始还有 " + clockModel.getBaseInfo().getDaysForClockStart() + "天");

                        }
                    } else {
                        ll_no_start.visible(View.GONE);
                        ll_huodong_info.visible(View.VISIBLE);
                        rl_main.backgroundColor($.util().color().parse("#f1f1f3"));

                        // The template is read once and reused. String.replace returns a new
                        // string, so each section gets its own copy with {CONTENT} swapped for
                        // that section's text.
                        String template = $.readAssetsFile("html/detail.html");

                        // A blank text skips its section, which then keeps whatever visibility it
                        // already had; after a full load that means hidden.
                        if ($.util().str().isNotBlank(clockModel.getBaseInfo().getGuize())) {
                            ll_guize.visible(View.VISIBLE);
                            String html = template.replace("{CONTENT}", clockModel.getBaseInfo().getGuize());
                            wl_guize.webLoadHtml(html);
                        }

                        if ($.util().str().isNotBlank(clockModel.getBaseInfo().getWenti())) {
                            ll_wenti.visible(View.VISIBLE);
                            String html = template.replace("{CONTENT}", clockModel.getBaseInfo().getWenti());
                            wl_wenti.webLoadHtml(html);
                        }

                        if ($.util().str().isNotBlank(clockModel.getBaseInfo().getShixiang())) {
                            ll_shixiang.visible(View.VISIBLE);
                            String html = template.replace("{CONTENT}", clockModel.getBaseInfo().getShixiang());
                            wl_shixiang.webLoadHtml(html);
                        }

                        tv_pay.visible(View.VISIBLE);

                        // isAllowJoin decides between an active pay button and a grey disabled
                        // label. The label reads as ended when isEnd is true, and as closed for
                        // sign-up otherwise.
                        if (clockModel.getBaseInfo().isAllowJoin()) {

                            tv_pay.backgroundColor($.util().color().parse("#537498"));
                            tv_pay.text("支付" + clockModel.getBaseInfo().getPrice() + "元参与挑战");

                            tv_pay.click(new MQElement.MQOnClickListener() {
                                @Override
                                public void onClick(final MQElement element) {
                                    StatService.onEvent($.getContext(), "205", "点击支付参与打卡挑战");
                                    // The Alipay app must be installed and the user authenticated
                                    // before the spinner opens and payment starts. A missing app
                                    // only shows a toast, while a failed auth check does nothing
                                    // here.
                                    if (checkAliPayInstalled($.getContext())) {
                                        if (ManagerFactory.instance($).createUserAuthManager().checkAuth()) {
                                            openLoading();
                                            AlipayManager alipayManager = new AlipayManager($);
                                            alipayManager.setAlipayListener(new AlipayManager.AlipayListener() {
                                                @Override
                                                public void onFinish(int state, AliPayResult payResult) {
                                                    closeLoading();
                                                    // Only state 1 counts as paid. Any other state just
                                                    // closes the spinner and leaves the screen
                                                    // unchanged.
                                                    if (state == 1) {
                                                        StatService.onEvent($.getContext(), "206", "支付打卡挑战成功");

                                                        // Alerts are registered for the start and end times
                                                        // (in milliseconds) before the reload, which then
                                                        // switches to the joined layout.
                                                        ManagerFactory.instance($).createClockManager().addAlert(id, clockModel.getBaseInfo().getStartTimeCalendar().getTimeInMillis(), clockModel.getBaseInfo().getEndTimeCalendar().getTimeInMillis());

                                                        // Reloads without the spinner and with refresh set
                                                        // to true, so the screen is rebuilt from a new
                                                        // response.
                                                        load(false, true);
                                                    }
                                                }
                                            });
                                            // The listener is attached before pay is called, so
                                            // onFinish has a handler when the payment ends.
                                            alipayManager.pay(id);
                                        }
                                    } else {
                                        $.toast("报名失败，没有安装支付宝，无法报名！");
                                    }
                                }
                            });
                        } else {
                            tv_pay.backgroundColor($.util().color().parse("#aaa"));
                            if (clockModel.getBaseInfo().isEnd()) {
                                tv_pay.text("活动已结束");
                            } else {
                                tv_pay.text("活动已截止报名");
                            }
                        }
                    }

                    // Made visible last, after every section has been set up for the chosen
                    // branch.
                    ll_main.visible(View.VISIBLE);
                } else {
                    // On a failed request the message is shown and the screen closes, since there
                    // is no model to display.
                    $.toast(result.getMessage());
                    finish();
                }

            }
        });
    }

    /**
     * Returns true when some installed app resolves an ACTION_VIEW intent for the alipays scheme
     * URI. resolveActivity only queries the package manager, so no app is launched.
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        boolean flag = componentName != null;
        return flag;
    }


    /**
     * 打开
     *
     * @param manager
     * @param id
     */
    public static void open(MQManager manager, final int id) {
        // The id extra set here is what onInit reads back, with a default of 0.
        Intent intent = new Intent(manager.getContext(), ClockActivity.class);
        intent.putExtra("id", id);
        // Started through the manager's BaseMainActivity so that its animated start is used.
        manager.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }
}
