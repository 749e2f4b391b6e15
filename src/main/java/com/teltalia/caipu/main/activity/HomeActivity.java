package com.teltalia.caipu.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.dialog.AppUpdateDialog;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.app.interfaces.IAppPropManager;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.IUserAuthManager;
import com.teltalia.caipu.model.response.AppConfigModel;
import com.teltalia.clock.dialog.ClockDialog;
import com.teltalia.clock.model.ClockDialogModel;
import com.teltalia.message.activity.MessageActivity;

import java.io.File;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.manager.MQEventManager;
import m.query.module.alert.MQAlert;
import m.query.widget.tab.MQTabBarLayout;

public class HomeActivity extends BaseMainActivity {


    @MQBindElement(R.id.rl_step_box_2)
    ProElement rlStepBox2;
    @MQBindElement(R.id.rl_step_box_2_1)
    ProElement rlStepBox2_1;
    @MQBindElement(R.id.rl_step_box_2_2)
    ProElement rlStepBox2_2;
    @MQBindElement(R.id.rl_step_box_1)
    ProElement rlStepBox1;
    @MQBindElement(R.id.rl_step_box_1_1)
    ProElement rlStepBox1_1;
    @MQBindElement(R.id.rl_step_box_1_2)
    ProElement rlStepBox1_2;
    @MQBindElement(R.id.rl_step_box_1_3)
    ProElement rlStepBox1_3;
    @MQBindElement(R.id.rl_step_box_1_4)
    ProElement rlStepBox1_4;
    @MQBindElement(R.id.tab_bar_main)
    ProElement tab_bar_main;

    IUserAuthManager userAuthManager;
    boolean isTabLoadFinish = false;
    IAppPropManager appPropManager;

    @Override
    protected int onLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected void onInit() {

        showNavBar("鲜味厨房");

        appPropManager = ManagerFactory.instance($).createAppPropManager();

        initStep_1();

        if(!ManagerFactory.instance($).createAppPropManager().getFirstHealthTest()) {
            PersonalInfoActivity.open($);
        }

        userAuthManager = ManagerFactory.instance($).createUserAuthManager();

        // 推送通知启动 打开消息
        if ("reply".equals(getIntent().getStringExtra("push_type")) && userAuthManager.checkAuth()) {
            MessageActivity.open($);
        }

        setPressBackTwiceFinishApp(true);

        String permission[] = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
        };

        boolean hasPermissionDenied = false;
        for (String p :
                permission) {
            if (ActivityCompat.checkSelfPermission($.getContext(), p) == PackageManager.PERMISSION_DENIED) {
                hasPermissionDenied = true;
                break;
            }
        }

        if (hasPermissionDenied) {
            $.alert("您需要同意获得" + (permission.length) + "项系统权限，才可以正常使用哦", new MQAlert.MQOnClickListener() {
                @Override
                public void onClick() {
                    ManagerFactory.instance($).createAppManager().requestPermission(permission, new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult r) {

                        }
                    });
                }
            });
        }

        ManagerFactory.instance($).createClockManager().dialog(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult r) {
                if (r.isSuccess()) {

                    ClockDialogModel model = r.getResult(ClockDialogModel.class);
                    if (model != null) {
                        if (model.isClockSwitch()) {
                            ClockDialog d = new ClockDialog($, model);
                            d.show();
                        }
                    }

                }
            }
        });

        this.tab_bar_main.toView(MQTabBarLayout.class).setTabBarLayoutListener(new MQTabBarLayout.MQTabBarLayoutListener() {
            @Override
            public void onSetItems(List<MQTabBarLayout.MQTabBarItem> list) {

            }

            @Override
            public void onSelectedItem(int index, MQTabBarLayout.MQTabBarItem tabBarItem) {
                if (index == 1) {
                    ManagerFactory.instance($).createTongjiManager().onEvent("5", "首页tab点击菜谱");
                }
                if (index == 2) {
                    ManagerFactory.instance($).createTongjiManager().onEvent("6", "首页tab点击记录");
                }
                if (index == 3) {
                    ManagerFactory.instance($).createTongjiManager().onEvent("7", "首页tab点击社区");
                }
                if (index == 4) {
                    ManagerFactory.instance($).createTongjiManager().onEvent("8", "首页tab点击我的");
                }
            }

            @Override
            public void onSetItemsFinish(CommonTabLayout commonTabLayout) {
                isTabLoadFinish = true;
                loadMsgCount();
            }

            @Override
            public boolean onSelectItem(int index, MQTabBarLayout.MQTabBarItem tabBarItem) {
                return true;
            }
        });

        $.setEvent("update_new_message", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                loadMsgCount();
            }
        });

        ManagerFactory.instance($).createAppManager().getConfig(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult r) {
                if (r.isSuccess()) {

                    AppConfigModel model = r.getResult(AppConfigModel.class);

                    int status = ManagerFactory.instance($).createAppManager().isAppNewVersion(model);

                    if (status != 0) {
                        $.confirm("检测到新版本：" + model.getCurrentVersion() + "，是否现在就去更新？", new MQAlert.MQOnClickListener() {
                            @Override
                            public void onClick() {
                                final AppUpdateDialog appUpdateDialog = new AppUpdateDialog($.getContext());
                                appUpdateDialog.setOnInstallListener(new AppUpdateDialog.OnInstallListener() {
                                    @Override
                                    public void onInstall(String apkPath) {
                                        installAPK(apkPath);
                                        appUpdateDialog.dismiss();
                                        finish();
                                    }
                                });
                                appUpdateDialog.show();
                            }
                        }, new MQAlert.MQOnClickListener() {
                            @Override
                            public void onClick() {
                                if (status == 2) {
                                    finish();
                                }
                            }
                        });
                    }
                }
            }
        });


    }

    private void installAPK(String apkPath) {

        File apkFile = new File(apkPath);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) { // 判读版本是否在7.0以上
            //参数1 上下文, 参数2 Provider主机地址   和配置文件中保持一致   参数3  共享的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            Uri apkUri = FileProvider.getUriForFile(this, $.packageName() + ".provider", apkFile);
            //在AndroidManifest中的android:authorities值
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    public void loadMsgCount() {
        if (isTabLoadFinish) {
            if (ManagerFactory.instance($).createUserAuthManager().isAuth()) {
                ManagerFactory.instance($).createMessageManager().notReadCount(new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult r) {
                        if (r.isSuccess()) {
                            Integer c = r.getResult(Integer.class);
                            if (c == 0) {
                                HomeActivity.this.tab_bar_main.toView(MQTabBarLayout.class).getTabLayout().hideMsg(4);
                            } else {
                                HomeActivity.this.tab_bar_main.toView(MQTabBarLayout.class).getTabLayout().showMsg(4, c);
                            }
                        } else {
                            HomeActivity.this.tab_bar_main.toView(MQTabBarLayout.class).getTabLayout().hideMsg(4);
                        }
                    }
                });
            } else {
                this.tab_bar_main.toView(MQTabBarLayout.class).getTabLayout().hideMsg(4);
            }
        }
    }


    public void scrollTo(int pos) {
        this.tab_bar_main.toTabBarLayout().setCurrentItem(pos);
    }

    @Override
    protected void onResume() {
        super.onResume();

        this.userAuthManager.updateToken(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult r) {
                $.fireEvent("updateHomeMyUserInfo");
            }
        });
        $.fireEvent("update_new_message");
    }

    private void initStep_1() {
        if (this.appPropManager.getShowHomeStep(1)) {

            rlStepBox1.click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement mqElement) {

                }
            });
            rlStepBox1.visible(View.VISIBLE);
            rlStepBox1_1.visible(View.VISIBLE);
            rlStepBox1_1.marginTop((int) ($.displaySize().getHeight() * 0.31f) + $.px(20));
            rlStepBox1_2.marginTop((int) ($.displaySize().getHeight() * 0.31f) - $.px(30));
            rlStepBox1_3.marginTop((int) ($.displaySize().getHeight() * 0.31f) + $.px(125));
            rlStepBox1_4.marginTop((int) ($.displaySize().getHeight() * 0.31f) + $.px(125));
            rlStepBox1_1.click(element -> {
                this.rlStepBox1_1.visible(View.GONE);
                this.rlStepBox1_2.visible(View.VISIBLE);
                this.rlStepBox1_3.visible(View.GONE);
                this.rlStepBox1_4.visible(View.GONE);
            });
            rlStepBox1_2.click(element -> {
                this.rlStepBox1_2.visible(View.GONE);
                this.rlStepBox1_1.visible(View.GONE);
                this.rlStepBox1_3.visible(View.VISIBLE);
                this.rlStepBox1_4.visible(View.GONE);
            });
            rlStepBox1_3.click(element -> {
                this.rlStepBox1_1.visible(View.GONE);
                this.rlStepBox1_3.visible(View.GONE);
                this.rlStepBox1_2.visible(View.GONE);
                this.rlStepBox1_4.visible(View.VISIBLE);
            });
            rlStepBox1_4.click(element -> {
                this.rlStepBox1_1.visible(View.GONE);
                this.rlStepBox1_4.visible(View.GONE);
                this.rlStepBox1_3.visible(View.GONE);
                this.rlStepBox1_2.visible(View.GONE);
                this.rlStepBox1.visible(View.GONE);
                appPropManager.setShowHomeStep(1, false);
                initStep_2();
            });

        } else {
            initStep_2();
        }
    }

    public void hideStep2() {
        if (this.appPropManager.getShowHomeStep(2)) {
            this.rlStepBox2.visible(View.GONE);
        }
    }

    public void showStep2() {
        if (this.appPropManager.getShowHomeStep(2)) {
            this.rlStepBox2.visible(View.VISIBLE);
        }
    }

    private void initStep_2() {
        this.rlStepBox2.toView().setPadding(0, $.statusHeight() + $.px(48), 0, 0);
        if (this.appPropManager.getShowHomeStep(2)) {
            rlStepBox2.visible(View.VISIBLE);
            rlStepBox2_1.visible(View.VISIBLE);
            rlStepBox2_1.click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement mqElement) {
                    clickStep2_1();
                }
            });
            rlStepBox2_2.click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement element) {
                    clickStep2_2();
                }
            });
        }
    }

    public void clickStep2_1() {
        this.rlStepBox2_1.visible(View.GONE);
        this.rlStepBox2_2.visible(View.VISIBLE);
    }

    public void clickStep2_2() {
        this.rlStepBox2_2.visible(View.GONE);
        this.rlStepBox2_1.visible(View.GONE);
        appPropManager.setShowHomeStep(2, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ManagerFactory.instance($).createAppManager().setAppRunning(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }
}
