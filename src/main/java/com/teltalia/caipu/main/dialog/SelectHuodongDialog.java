/*
 * Lists the activities from DataSourceManager and lets the user pick one. A pick marks it as
 * current in the adapter and reports its id through OnSelectHuodongListener at once. Opening the
 * dialog logs a statistics event. Both buttons only dismiss, so the choice has already been
 * delivered before either is pressed.
 */
package com.teltalia.caipu.main.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.adapter.HuodongAdapter;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.common.DataSourceManager;
import com.teltalia.caipu.model.common.HuodongModel;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class SelectHuodongDialog extends BaseDialog {

    OnSelectHuodongListener onSelectHuodongListener;

    public void setOnSelectHuodongListener(OnSelectHuodongListener onSelectHuodongListener) {
        this.onSelectHuodongListener = onSelectHuodongListener;
    }

    @MQBindElement(R.id.rv_main)
    ProElement rv_main;

    @MQBindElement(R.id.tv_cancel)
    ProElement tv_cancel;

    @MQBindElement(R.id.tv_submit)
    ProElement tv_submit;

    HuodongAdapter huodongAdapter;

    List<HuodongModel> huodongModels;

    /**
     * Defaults to 1 and is copied into the adapter only in onCreate, so setCurrId must be called
     * before the dialog is created to take effect.
     */
    int currId = 1;

    public SelectHuodongDialog(MQManager $) {
        super($, R.style.CommonDialog);
    }

    public void setCurrId(int currentId) {
        this.currId = currentId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logged each time the dialog is created, with a fixed event code and label.
        ManagerFactory.instance($).createTongjiManager().onEvent("310","点击进入今日运动");

        tv_submit.click(ele -> {
            dismiss();
        });
        tv_cancel.click(ele -> {
            dismiss();
        });

        huodongAdapter = new HuodongAdapter($);
        huodongAdapter.setCurrId(currId);
        huodongModels = DataSourceManager.instance($).getHuodongs();
        huodongAdapter.setDataSource(huodongModels);

        huodongAdapter.setOnItemClickListener(new MQRecyclerViewAdapter.OnItemClickListener<HuodongModel>() {
            @Override
            public void onItemClick(int position, HuodongModel model) {
                // Only the adapter's id changes here, and currId keeps its initial value. The full
                // refresh below lets every row redraw against the new current id.
                huodongAdapter.setCurrId(model.getId());
                // With no listener, the new selection appears in the list but is reported nowhere.
                if(onSelectHuodongListener != null){
                    onSelectHuodongListener.onSelectHuodong(model.getId());
                }
                huodongAdapter.notifyDataSetChanged();
            }
        });

        rv_main.toMQRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        rv_main.toMQRecycleView().setAdapter(huodongAdapter);
    }

    @Override
    protected int onLayout() {
        return R.layout.dialog_select_huodong;
    }

    public interface OnSelectHuodongListener{
        void onSelectHuodong(int id);
    }
}
