/*
 * Login screen with username/password login and three third-party logins. onInit records a
 * statistics event, sets up the immersion bar and wires the click handlers. The password path
 * calls the user auth manager directly. Each provider button goes through auth(), which first gets
 * a provider identity from the third-party auth manager and then passes its unionid, name and icon
 * to the user auth manager. Both paths end the same way: on success they log a login event, close
 * the screen and fire health_update; on failure they show the message as a toast.
 */
package com.teltalia.caipu.main.activity;

import com.gyf.barlibrary.ImmersionBar;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.IThirdAuthManager;
import com.teltalia.caipu.manager.main.interfaces.IUserAuthManager;
import com.teltalia.caipu.model.response.ThirdAuthResultModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class LoginActivity extends BaseMainActivity {

    @MQBindElement(R.id.btn_regist)
     ProElement btnRegist;
    @MQBindElement(R.id.et_username)
     ProElement etUsername;
    @MQBindElement(R.id.et_password)
     ProElement etPassword;
    @MQBindElement(R.id.btn_login)
     ProElement btnLogin;
    @MQBindElement(R.id.btn_login_wechat)
     ProElement btnLoginWechat;
    @MQBindElement(R.id.btn_login_qq)
     ProElement btnLoginQQ;
    @MQBindElement(R.id.btn_login_weibo)
     ProElement btnLoginWeibo;
    /**
     * Created once in onInit and reused for every password login tap.
     */
    IUserAuthManager userAuthManager;

    @Override
    protected int onLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onInit() {

        ManagerFactory.instance($)
                .createTongjiManager()
                .onEvent("9","点击登录");

        // mImmersionBar is inherited from a base class; keyboardEnable(false) is configured before
        // init() applies the settings.
        mImmersionBar = ImmersionBar.with(this).keyboardEnable(false);

        mImmersionBar.init();

        userAuthManager = ManagerFactory.instance($).createUserAuthManager();
        btnLogin.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement $this) {
                String username = etUsername.text();
                String password = etPassword.text();

                // The loading overlay opened here is closed first thing in the callback, whatever
                // the result, so a failed login does not leave it on screen.
                openLoading();

                userAuthManager.auth(username, password, new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        closeLoading();
                        if (result.isSuccess()) {
                            ManagerFactory.instance($)
                                    .createTongjiManager()
                                    .onEvent("12","登录成功");
                            // Closes the login screen and then fires health_update, so any screen
                            // registered for that event is told about the new login.
                            finish();
                            $.fireEvent("health_update");
                        } else {
                            $.toast(result.getMessage());
                        }
                    }
                });
            }
        });

        btnRegist.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement $this) {
                // Finishing before opening the register screen takes the login screen off the back
                // stack, so going back from registration does not return here.
                finish();
                ManagerFactory.instance($).createTongjiManager().onEvent("10","点击注册");
                RegisterActivity.open($);
            }
        });

        // 微信登录
        btnLoginWechat.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement $this) {
                // The provider string passed here is also the type that auth() forwards to
                // authThird; the three values used are Wechat, QQ and SinaWeibo.
                auth("Wechat");
            }
        });
        // QQ登录
        btnLoginQQ.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement $this) {
                auth("QQ");
            }
        });
        // 微博登录
        btnLoginWeibo.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement $this) {
                auth("SinaWeibo");
            }
        });

    }

    /**
     * 第三方授权
     */
    void auth(final String type){
        // The loading overlay stays open across both async steps. Result code 1 leads to the
        // server-side login below, 0 is treated as a user cancel, and any other code is treated as
        // an error; every branch closes the overlay.
        openLoading();
        ManagerFactory.instance($)
                .createThirdAuthManager()
                .auth(type, new IThirdAuthManager.ThirdAuthListener() {
                    @Override
                    public void onAuthResult(int resultCode, ThirdAuthResultModel model) {
                        if (resultCode == 1) { // 成功
                            if (type.equals("QQ")) {

                            }

                            // Each call gets a new user auth manager from ManagerFactory instead
                            // of using the userAuthManager field set in onInit.
                            ManagerFactory.instance($).createUserAuthManager()
                                    .authThird(type, model.getUnionid(), model.getName(), model.getIcon(), new AsyncManagerListener() {
                                        @Override
                                        public void onResult(AsyncManagerResult result) {
                                            closeLoading();
                                            if (result.isSuccess()) {
                                                ManagerFactory.instance($)
                                                        .createTongjiManager()
                                                        .onEvent("12","登录成功");
                                                finish();
                                                $.fireEvent("health_update");
                                            } else {
                                                $.toast(result.getMessage());
                                            }
                                        }
                                    });

                        } else if (resultCode == 0) {
                            closeLoading();
                            $.toast("取消授权");
                        } else {
                            closeLoading();
                            $.toast("授权错误");
                        }
                    }
                });

    }

    /**
     * Looks up the manager's activity as a BaseActivity and starts the login screen with its
     * animated transition.
     */
    public static void open(MQManager manager){
        manager.getActivity(BaseActivity.class)
                .startActivityAnimate(LoginActivity.class);
    }
}
