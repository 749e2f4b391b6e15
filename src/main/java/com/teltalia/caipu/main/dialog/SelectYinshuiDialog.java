/*
 * Tracks one day's water intake as eight cups, each worth one eighth of the daily total. onCreate
 * labels the cups, starts an async load of the current clock, and asks the server which cups are
 * already checked so it can fill them. A tap flips the cup locally, shows loading and sends
 * checkYinshui. When that returns, a loaded clock that is not yet clocked is clocked, and
 * ClockResultActivity opens on success; otherwise loading just closes. The image tag (0 empty, 1
 * full) is the state each tap flips.
 */
package com.teltalia.caipu.main.dialog;

import android.os.Bundle;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.ClockResultModel;
import com.teltalia.clock.main.activity.ClockResultActivity;
import com.teltalia.clock.model.ClockModel;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class SelectYinshuiDialog extends BaseDialog {

    @MQBindElement(R.id.ll_yinshui_box)
    ProElement ll_yinshui_box;

    @MQBindElement(R.id.ll_shui_1)
    ProElement ll_shui_1;

    @MQBindElement(R.id.ll_shui_2)
    ProElement ll_shui_2;

    @MQBindElement(R.id.ll_shui_3)
    ProElement ll_shui_3;

    @MQBindElement(R.id.ll_shui_4)
    ProElement ll_shui_4;

    @MQBindElement(R.id.ll_shui_5)
    ProElement ll_shui_5;

    @MQBindElement(R.id.ll_shui_6)
    ProElement ll_shui_6;

    @MQBindElement(R.id.ll_shui_7)
    ProElement ll_shui_7;

    @MQBindElement(R.id.ll_shui_8)
    ProElement ll_shui_8;

    @MQBindElement(R.id.tv_sum)
    ProElement tv_sum;

    @MQBindElement(R.id.tv_cancel)
    ProElement tv_cancel;


    int sum = 0;

    /**
     * Integer division: a total of 2000 gives 250, 2001 also gives 250, and any total under 8
     * gives 0.
     */
    int perCupMl = 0;

    /**
     * Stays null until loadCurrentClock's callback accepts a clock, so taps before that skip the
     * clock step.
     */
    ClockModel clock = null;

    String day;

    public SelectYinshuiDialog(MQManager $,int sum,String day) {
        super($, R.style.CommonDialog);
        this.sum = sum;
        this.day = day;
        perCupMl = this.sum / 8;

    }

    /**
     * Cup labels and tv_sum keep the values written in onCreate. A later tap sends the perCupMl
     * current at that moment.
     */
    public void setSum(int sum) {
        this.sum = sum;
        perCupMl = this.sum / 8;
    }

    /**
     * Runs only for an authenticated user. A failed result, or a clock that is not in progress or
     * not bought, leaves clock null.
     */
    void loadCurrentClock() {
        if (ManagerFactory.instance($).createUserAuthManager().isAuth()) {
            ManagerFactory.instance($).createClockManager().currInfo(2, new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    if (result.isSuccess()) {
                        ClockModel currentClock = result.getResult(ClockModel.class);
                        if (currentClock.getBaseInfo().isProgress() && currentClock.getUserCase().hasBuy()) {
                            clock = currentClock;
                        }
                    }
                }
            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ManagerFactory.instance($).createTongjiManager().onEvent("309", "点击进入今日饮水");

        tv_sum.text("（每日饮水量" + sum + "毫升）");

        // Each call touches only its own cup, so the order of these calls has no effect.
        bind(ll_shui_1, 1);
        bind(ll_shui_2, 2);
        bind(ll_shui_4, 4);
        bind(ll_shui_3, 3);
        bind(ll_shui_5, 5);
        bind(ll_shui_6, 6);
        bind(ll_shui_7, 7);
        bind(ll_shui_8, 8);

        loadCurrentClock();

        tv_cancel.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement self) {
                dismiss();
            }
        });

        // Resets every cup's tag to 0 first, so the server's list alone decides which cups are
        // full.
        refreshFullCups();
    }

    void refreshFullCups() {
        setAllEmpty();
        ManagerFactory.instance($).createUserAuthManager().getCheckYinshui(day, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    // The raw List is read as ClockResultModel items. Numbers outside 1 to 8 are
                    // ignored. Example: numbers 1 and 3 fill cups 1 and 3 and leave the other six
                    // empty.
                    List<ClockResultModel> list = result.getResult(List.class);
                    for (ClockResultModel clockResultModel : list) {
                        int index = clockResultModel.getNumber();
                        if (index == 1) setFull(ll_shui_1);
                        if (index == 2) setFull(ll_shui_2);
                        if (index == 3) setFull(ll_shui_3);
                        if (index == 4) setFull(ll_shui_4);
                        if (index == 5) setFull(ll_shui_5);
                        if (index == 6) setFull(ll_shui_6);
                        if (index == 7) setFull(ll_shui_7);
                        if (index == 8) setFull(ll_shui_8);
                    }
                }
                // The box is shown even when the request fails, in which case all cups stay empty.
                ll_yinshui_box.visible(View.VISIBLE);
            }
        });
    }

    void setAllEmpty() {
        setEmpty(ll_shui_1);
        setEmpty(ll_shui_2);
        setEmpty(ll_shui_3);
        setEmpty(ll_shui_4);
        setEmpty(ll_shui_5);
        setEmpty(ll_shui_6);
        setEmpty(ll_shui_7);
        setEmpty(ll_shui_8);
    }

    /**
     * Tag 0 on the image child is the state isEmpty checks for.
     */
    void setEmpty(MQElement elem) {
        MQElement img = elem.childAt(0);
        img.tag(0);
        img.image(R.mipmap.shui_kong);
    }

    /**
     * Tag 1 marks the cup as full for the next tap.
     */
    void setFull(MQElement elem) {
        MQElement img = elem.childAt(0);
        img.tag(1);
        img.image(R.mipmap.shui_man);
    }

    /**
     * Example: tag 0 gives true, tag 1 gives false, a null tag gives false (so the cup counts as
     * full), and any exception gives true.
     */
    boolean isEmpty(MQElement elem) {
        try {
            MQElement img = elem.childAt(0);
            return img.tag() != null && (int) img.tag() == 0;
        } catch (Exception e) {
            return true;
        }
    }

    boolean isFull(MQElement elem) {
        return !isEmpty(elem);
    }

    /**
     * With a total of 2000 and index 3, the label reads "第3杯 250ml". The click handler reads
     * perCupMl when the tap happens, not when bind runs.
     */
    void bind(final MQElement elem, final int index) {
        elem.childAt(0).image(R.mipmap.shui_kong);
        elem.childAt(1).text("第" + index + "杯 " + perCupMl + "ml");
        elem.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement self) {
                // Loading is closed in every path of the callback: no clock, a clock already
                // clocked, or after the clock request returns, whether it succeeded or not.
                $.openLoading();
                // The cup flips before the request is sent. The checkYinshui result itself is
                // never examined; only the clock state decides what follows.
                if (isEmpty(elem)) {
                    setFull(elem);
                } else {
                    setEmpty(elem);
                }

                ManagerFactory.instance($).createUserAuthManager().checkYinshui(perCupMl, index, day, new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {

                        if (clock != null) {
                            if (!clock.getUserCase().isHasClock()) {
                                ManagerFactory.instance($).createClockManager().clock(clock.getBaseInfo().getId(), 0, "每日饮水", new AsyncManagerListener() {
                                    @Override
                                    public void onResult(AsyncManagerResult result) {
                                        $.closeLoading();
                                        if (result.isSuccess()) {
                                            // Marking the clock as clocked makes later taps in
                                            // this dialog go straight to closing the loading
                                            // indicator.
                                            clock.getUserCase().setHasClock(true);
                                            ClockResultActivity.open($, clock.getBaseInfo().getId());
                                        }
                                    }
                                });
                            } else {
                                $.closeLoading();
                            }
                        } else {
                            $.closeLoading();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.dialog_select_yinshui;
    }
}
