/*
 * Shows a task screen with a banner and three task lists: daily, newcomer and activity tasks.
 * onInit opens one loading dialog and starts three independent requests. Each callback closes the
 * dialog, and on success it builds a new TaskAdapter and attaches it with a vertical
 * LinearLayoutManager and nested scrolling turned off. Any failed request toasts its message and
 * finishes the whole screen.
 */
package com.teltalia.community.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.IUserAuthManager;
import com.teltalia.community.main.adapter.TaskAdapter;
import com.teltalia.community.main.view.BannerView;
import com.teltalia.community.manager.interfaces.ITaskManager;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

public class TaskActivity extends BaseMainActivity {
    @MQBindElement(R.id.bv_main)
    ProElement bv_main;
    @MQBindElement(R.id.rv_day_task)
    ProElement rvDayTask;
    @MQBindElement(R.id.ll_activity_task)
    ProElement llActivityTask;
    @MQBindElement(R.id.ll_new_task)
    ProElement llNewTask;
    @MQBindElement(R.id.rv_newuser_task)
    ProElement rvNewUserTask;
    @MQBindElement(R.id.rv_activity_task)
    ProElement rv_activity_task;


    /**
     * Each successful update call creates a new adapter and attaches it to its list, instead of
     * changing the data of the existing one.
     */
    TaskAdapter dayTaskAdapter, newUserTaskAdapter, activityTaskAdapter;

    ITaskManager taskManager;
    IUserAuthManager userAuthManager;

    @Override
    protected int onLayout() {
        return R.layout.activity_task;
    }

    @Override
    protected void onInit() {
        ManagerFactory.instance($).createTongjiManager().onEvent("201", "进入每日任务");

        showNavBar("每日任务", true);

        bv_main.toView(BannerView.class).load(2);

        userAuthManager = ManagerFactory.instance($).createUserAuthManager();
        taskManager = ManagerFactory.instance($).createTaskManager();

        // One dialog covers all three requests. Each callback calls closeLoading, so the first
        // response to arrive dismisses it.
        openLoading();
        updateDayTask();
        updateNewUserTask();
        updateActivityTask();
    }

    /**
     * Unlike the other two lists, the daily list is not checked for null or empty, and its section
     * is never hidden.
     */
    public void updateDayTask() {//每日任务
        taskManager.getDay(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult manager) {
                TaskActivity.this.$.closeLoading();

                if (manager.isSuccess()) {
                    dayTaskAdapter = new TaskAdapter(TaskActivity.this.$);
                    dayTaskAdapter.setDataSource(manager.getResult(List.class));
                    rvDayTask.toView(RecyclerView.class).setAdapter(dayTaskAdapter);
                    // The same adapter, layout-manager and nested-scrolling setup is repeated in
                    // all three callbacks, so a change to one list's setup likely belongs in the
                    // others too.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TaskActivity.this.$.getContext());
                    rvDayTask.toView(RecyclerView.class).setLayoutManager(linearLayoutManager);
                    rvDayTask.toView(RecyclerView.class).setNestedScrollingEnabled(false);
                } else {
                    TaskActivity.this.$.toast(manager.getMessage());
                    // One failed request closes the screen even if the other lists have loaded. If
                    // several requests fail, each one toasts and calls finish.
                    TaskActivity.this.finish();
                }
            }
        });
    }

    public void updateNewUserTask() {//新手任务
        taskManager.getNewUser(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult manager) {
                TaskActivity.this.$.closeLoading();

                if (manager.isSuccess()) {
                    List dataSource = manager.getResult(List.class);
                    // An empty or null list hides the whole newcomer section. For example, a
                    // successful result with zero tasks sets llNewTask to GONE and creates no
                    // adapter.
                    if (dataSource != null && dataSource.size() > 0) {
                        llNewTask.visible(View.VISIBLE);
                        newUserTaskAdapter = new TaskAdapter(TaskActivity.this.$);
                        newUserTaskAdapter.setDataSource(dataSource);
                        rvNewUserTask.toView(RecyclerView.class).setAdapter(newUserTaskAdapter);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TaskActivity.this.$.getContext());
                        rvNewUserTask.toView(RecyclerView.class).setLayoutManager(linearLayoutManager);
                        rvNewUserTask.toView(RecyclerView.class).setNestedScrollingEnabled(false);
                    } else {
                        llNewTask.visible(View.GONE);
                    }
                } else {
                    TaskActivity.this.$.toast(manager.getMessage());
                    TaskActivity.this.finish();
                }
            }
        });
    }

    public void updateActivityTask() {//活动任务
        taskManager.getActivity(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult manager) {
                TaskActivity.this.$.closeLoading();

                if (manager.isSuccess()) {
                    List dataSource = manager.getResult(List.class);
                    // Follows the same rule as the newcomer list: the activity section is shown
                    // only when at least one task comes back.
                    if (dataSource != null && dataSource.size() > 0) {
                        llActivityTask.visible(View.VISIBLE);
                        activityTaskAdapter = new TaskAdapter(TaskActivity.this.$);
                        activityTaskAdapter.setDataSource(dataSource);
                        rv_activity_task.toView(RecyclerView.class).setAdapter(activityTaskAdapter);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TaskActivity.this.$.getContext());
                        rv_activity_task.toView(RecyclerView.class).setLayoutManager(linearLayoutManager);
                        rv_activity_task.toView(RecyclerView.class).setNestedScrollingEnabled(false);
                    } else {
                        llActivityTask.visible(View.GONE);
                    }
                } else {
                    TaskActivity.this.$.toast(manager.getMessage());
                    TaskActivity.this.finish();
                }
            }
        });
    }

    /**
     * Needs the hosting activity to be a BaseMainActivity so that the animated start is available.
     */
    public static void open(MQManager manager) {
        manager.getActivity(BaseMainActivity.class).startActivityAnimate(TaskActivity.class);
    }
}
