/*
 * Shows a promotional clock-activity dialog filled from a ClockDialogModel. The close icon
 * dismisses it. The button opens the clock activity list, dismisses the dialog and records a
 * statistics event.
 */
package com.teltalia.clock.dialog;

import android.os.Bundle;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.dialog.BaseDialog;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.clock.main.activity.ClockListActivity;
import com.teltalia.clock.model.ClockDialogModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class ClockDialog extends BaseDialog {

    @MQBindElement(R.id.tv_desp)
    ProElement tv_desp;

    @MQBindElement(R.id.tv_title)
    ProElement tv_title;

    @MQBindElement(R.id.ll_clock_info)
    ProElement ll_clock_info;

    @MQBindElement(R.id.tv_button)
    ProElement tv_button;

    @MQBindElement(R.id.iv_close)
    ProElement iv_close;

    @MQBindElement(R.id.tv_clock_count)
    ProElement tv_clock_count;

    @MQBindElement(R.id.tv_clock_total_count)
    ProElement tv_clock_total_count;


    /**
     * Supplies the title and description. It is set once in the constructor and read in update().
     */
    ClockDialogModel clockDialogModel;

    public ClockDialog(MQManager mqManager, ClockDialogModel clockDialogModel) {
        super(mqManager, R.style.CommonDialog);
        this.clockDialogModel = clockDialogModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base setup so the views exist before update() fills them.
        update();
    }


    void update() {

        // While the views are not bound, update() does nothing, so calling it early is harmless.
        if (tv_title == null) {
            return;
        }

        tv_title.text(clockDialogModel.getTitle());
        tv_desp.text(clockDialogModel.getDesc());

        iv_close.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                dismiss();
            }
        });

        // The per-user count area stays hidden, and the button always reads as a join prompt
        // ("立即参与").
        ll_clock_info.visible(View.GONE);
        tv_button.text("立即参与");

        tv_button.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                // 点击立即参与后，直接进入列表
                ClockListActivity.open($);
                // The list is opened before the dismiss call, and the event "200" is logged after
                // both.
                ClockDialog.this.dismiss();
                //统计
                ManagerFactory.instance($).createTongjiManager().onEvent("200", "首页弹窗进入打卡任务");
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.clock_dialog_clock;
    }

}
