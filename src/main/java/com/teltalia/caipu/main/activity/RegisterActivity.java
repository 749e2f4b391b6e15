/*
 * Registration screen: a button click sends the four entered values to the user auth manager, and
 * on success it records a tongji event and then logs in with the same username and password. The
 * activity closes only when that login succeeds; any failure shows the returned message as a
 * toast. The loading overlay opens on click and is closed on every result path. A second element
 * opens a bundled HTML page in the in-app viewer.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.IUserAuthManager;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class RegisterActivity extends BaseMainActivity {

    @MQBindElement(R.id.btn_register)
    ProElement btnRegister;

    @MQBindElement(R.id.et_username)
    ProElement etUsername;

    @MQBindElement(R.id.et_nickname)
    ProElement etNickname;

    @MQBindElement(R.id.et_password)
    ProElement etPassword;

    @MQBindElement(R.id.et_repassword)
    ProElement etRepassword;

    @MQBindElement(R.id.rule)
    ProElement rule;

    @Override
    protected int onLayout() {
        return R.layout.activity_register;
    }

    /**
     * Created in onInit and shared by both nested callbacks, so it is null before onInit runs.
     */
    IUserAuthManager userAuthManager;

    @Override
    protected void onInit() {
        userAuthManager = ManagerFactory.instance($).createUserAuthManager();
        showNavBar("注册账号", true);
        btnRegister.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // The overlay stays up through both requests; on the success path it closes only
                // after the login attempt returns.
                openLoading();
                // Username and password are final because the nested login callback captures them.
                final String username = etUsername.text();
                final String password = etPassword.text();
                String repassword = etRepassword.text();
                String nickname = etNickname.text();
                // The four values go out exactly as typed, with no checking or trimming on this
                // screen.
                userAuthManager.regist(username, password, repassword, nickname, new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        if (result.isSuccess()) {
                            // The event is logged once registration succeeds, before the login is
                            // tried, so it is counted even if the login later fails.
                            ManagerFactory.instance($).createTongjiManager().onEvent("11", "注册成功");
                            // Log in right away with the newly registered account
                            userAuthManager.auth(username, password, new AsyncManagerListener() {
                                @Override
                                public void onResult(AsyncManagerResult result) {
                                    if (result.isSuccess()) {
                                        // Closing happens only after a successful login. If login
                                        // fails, the user stays here with the account already
                                        // created.
                                        finish();
                                    } else {
                                        $.toast(result.getMessage());
                                    }
                                    closeLoading();
                                }
                            });
                        } else {
                            // Failed registration skips the login entirely and closes the overlay
                            // before showing the message.
                            closeLoading();
                            $.toast(result.getMessage());
                        }
                    }
                });
            }
        });

        rule.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // Loads a page from the app's assets, not the network, and passes the query
                // parameters on to the in-app viewer.
                ManagerFactory.instance($).createAppManager()
                        .openUrlInApp("file:///android_asset/html/yinsi.html?enableloadmore=0&disablePull=1");
            }
        });
    }

    /**
     * Entry point for other screens; the manager's activity must be a BaseActivity to start this
     * one with its animation.
     */
    public static void open(MQManager manager) {
        manager.getActivity(BaseActivity.class).startActivityAnimate(RegisterActivity.class);
    }
}
