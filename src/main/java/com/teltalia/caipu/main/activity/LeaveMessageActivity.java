/*
 * Feedback screen: onInit gives the nav bar a title and a right-side submit text, and tapping that
 * text sends the contents of et_main to the leave-message manager. The screen closes only when the
 * async result reports success, and the result message is shown as a toast in both cases.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class LeaveMessageActivity extends BaseMainActivity {

    @MQBindElement(R.id.et_main)
    ProElement et_main;

    @Override
    protected int onLayout() {
        return R.layout.activity_leave_message;
    }

    @Override
    protected void onInit() {
        showNavBar("投诉意见反馈", true);

        getNavBar().setRightText("提交");
        getNavBar().setRightTextClickListener(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement $this) {
                // et_main.text() is read when the tap happens, so the message sent is whatever the
                // field holds at that moment.
                ManagerFactory.instance($)
                        .createLeaveMessageManager()
                        .create(et_main.text(), new AsyncManagerListener() {
                            @Override
                            public void onResult(AsyncManagerResult result) {
                                if (result.isSuccess()) {
                                    finish();
                                }
                                // The toast runs after finish(), so on success the message still
                                // appears while the screen closes.
                                $.toast(result.getMessage());
                            }
                        });
            }
        });
    }

    /**
     * Looks up the manager's activity as a BaseMainActivity and starts this screen with its
     * animated transition.
     */
    public static void open(MQManager manager) {
        manager.getActivity(BaseMainActivity.class)
                .startActivityAnimate(LeaveMessageActivity.class);
    }
}
