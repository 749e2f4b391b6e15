/*
 * Shows one user's check-in log for one clock activity, identified by the "cid" and "uid" extras.
 * Two requests start together: info loads the activity's cover image, and userLogs fills the list.
 * Their callbacks are independent and may finish in either order.
 */
package com.teltalia.clock.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.clock.adapter.ClockLogAdapter;
import com.teltalia.clock.model.ClockModel;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

public class ClockLogActivity extends BaseMainActivity {


    @MQBindElement(R.id.ll_log)
    ProElement ll_log;

    @MQBindElement(R.id.rv_main)
    ProElement rvMain;

    @MQBindElement(R.id.tv_nodata)
    ProElement tv_nodata;

    @MQBindElement(R.id.rl_clock_line)
    ProElement rl_clock_line;

    @MQBindElement(R.id.iv_pic)
    ProElement iv_pic;

    ClockLogAdapter clockLogAdapter;

    /**
     * If the extras are missing, mCid and mUid default to 0, and that 0 is sent to both requests.
     */
    int mCid;
    int mUid;

    @Override
    protected int onLayout() {
        return R.layout.clock_log_activity;
    }

    @Override
    protected void onInit() {
        showNavBar("我的战绩", true);

        mCid = getIntent().getIntExtra("cid", 0);
        mUid = getIntent().getIntExtra("uid", 0);

        openLoading();

        // The log container and timeline stay hidden until logs arrive.
        ll_log.visible(View.GONE);
        rl_clock_line.visible(View.GONE);
        // This callback changes only the cover. On failure the image is simply left unloaded, and
        // it never touches the loading state.
        ManagerFactory.instance($).createClockManager().info(mCid, false, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ClockModel clockModel = result.getResult(ClockModel.class);
                    iv_pic.loadImageFadeIn(clockModel.getBaseInfo().getCover());
                }
            }
        });
        ManagerFactory.instance($).createClockManager().userLogs(mCid, mUid, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // Only the log callback closes loading, so a slow or failed info request does not
                // keep the spinner up.
                closeLoading();
                // Success is not checked here. A null list and an empty list both lead to the
                // no-data label, while any non-empty list reveals the timeline and the recycler
                // view.
                List list = result.getResult(List.class);
                if (list == null || list.size() == 0) {
                    tv_nodata.visible(View.VISIBLE);
                } else {
                    rl_clock_line.visible(View.VISIBLE);
                    tv_nodata.visible(View.GONE);
                    ll_log.visible(View.VISIBLE);
                    clockLogAdapter = new ClockLogAdapter($);
                    clockLogAdapter.setDataSource(list);
                    rvMain.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
                    rvMain.toRecycleView().setAdapter(clockLogAdapter);
                }
            }
        });
    }

    /**
     * Callers should open this screen through this method, so both ids that onInit reads are
     * supplied.
     */
    public static void open(MQManager manager, int cid, int uid) {
        Intent intent = new Intent(manager.getContext(), ClockLogActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("uid", uid);
        manager.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }
}
