/*
 * Lists all clock activities. It shows a loading state, requests the list, then builds the adapter
 * and recycler view from the result. An empty list shows the no-data label. A failed request shows
 * a toast with the message and closes the screen.
 */
package com.teltalia.clock.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.clock.adapter.ClockItemAdapter;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

public class ClockListActivity extends BaseMainActivity {

    @MQBindElement(R.id.tv_nodata)
    ProElement tv_nodata;

    @MQBindElement(R.id.rv_clocks)
    ProElement rv_clocks;


    ClockItemAdapter clockItemAdapter;

    @Override
    protected int onLayout() {
        return R.layout.clock_activity_clock_list;
    }

    @Override
    protected void onInit() {
        showNavBar("打卡活动", true);
        openLoading();

        // The label is hidden during the request and hidden again in the callback, so it appears
        // only after a successful load.
        tv_nodata.visible(View.GONE);
        ManagerFactory.instance($).createClockManager().list(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                tv_nodata.visible(View.GONE);
                // Loading is closed before either branch runs, so it ends on both success and
                // failure.
                closeLoading();
                if (result.isSuccess()) {
                    clockItemAdapter = new ClockItemAdapter($);
                    // The result is read as a raw List. The adapter is created only after a
                    // successful load.
                    clockItemAdapter.setDataSource(result.getResult(List.class));
                    rv_clocks.toMQRecycleView().setAdapter(clockItemAdapter);
                    rv_clocks.toMQRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
                    if (clockItemAdapter.getDataSize() == 0) {
                        tv_nodata.visible(View.VISIBLE);
                    }
                } else {
                    $.toast(result.getMessage());
                    finish();
                }
            }
        });
    }


    /**
     * Starts the screen with no extras, because onInit needs none.
     */
    public static void open(MQManager manager) {
        manager.getActivity(BaseMainActivity.class).startActivityAnimate(ClockListActivity.class);
    }
}
