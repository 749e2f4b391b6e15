/*
 * Acts as the start screen. It starts the config fetch, the app-start statistic and the user level
 * setup without waiting on them, then opens HomeActivity after 1000 ms. The back key marks the app
 * as no longer running before the default back handling.
 */
package com.teltalia.caipu.main.activity;

import android.content.Intent;
import android.view.KeyEvent;

import com.teltalia.caipu.R;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;

import m.query.utils.ThreadUtils;

public class LaunchActivity extends BaseActivity {

    /**
     * Passed as the second argument of $.startActivity when HomeActivity is opened.
     */
    final int LAUNCH_ANIMATE = 5;

    @Override
    protected void onInit() {

        // Neither this call nor initUserLevels below uses its result, and the 1000 ms delay does
        // not wait for them.
        ManagerFactory.instance($).createAppManager().getConfig(true, null);

        ManagerFactory.instance($).createTongjiManager().onStartApp();

        ManagerFactory.instance($).createCommnuityUserManager().initUserLevels(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {

            }
        });

        $.util().thread().delayed(1000, new ThreadUtils.MQThreadDelayedListener() {
            @Override
            public void onFinish() {

                // push_type is handed on, so that a notification's start goes on to the messages.
                $.startActivity(new Intent($.getContext(), HomeActivity.class).putExtra("push_type", getIntent().getStringExtra("push_type")), LAUNCH_ANIMATE);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // super still runs afterwards, so back keeps its usual effect after the flag is cleared.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            ManagerFactory.instance($).createAppManager().setAppRunning(false);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_launch;
    }

}
