/*
 * Base screen that wraps every subclass layout in a shared frame. setContentView picks a wrapper
 * layout by which drawer fragments the subclass supplies, runs initBase to find the frame's
 * elements, set up the status bar and attach drawers, then inflates the subclass layout into the
 * container. The nav bar is built lazily on the first showNavBar call. Start and finish
 * transitions read a static animation type shared by all instances, and an optional mode makes
 * back require two presses within two seconds.
 */
package com.teltalia.caipu.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.gyf.barlibrary.ImmersionBar;
import com.teltalia.caipu.R;
import com.teltalia.caipu.core.common.NavigationBarUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import m.query.activity.MQActivity;
import m.query.main.MQElement;
import m.query.widget.base.MQNavBar;

/**
 * 顶级Activity
 */
public abstract class BaseActivity extends MQActivity {
    /**
     * Read by initBase, showNavBar, loadNavBar and showNavBarBack, so a subclass must set it
     * before setContentView for the status bar setup to follow it.
     */
    public boolean STATUS_BAR_TEXT_COLOR_DARK = true;//状态栏字色为黑色//true:黑色字体图标   false:白色图标


    /**
     * Target view group into which setContentView inflates the subclass layout; set by initBase.
     */
    MQElement container;

    MQElement navTitleBarContainer;
    MQElement mainContainer;
    MQElement llMainBox;
    MQElement llMainBg;
    MQElement topAdContainer;
    /**
     * Null until the first showNavBar call builds it, so hideNavBar and getNavBar need showNavBar
     * to have run first.
     */
    MQElement navTitleBar;
    MQElement drawerMainLayout;


    /**
     * -1 means no per-instance type; getCurrentAnimateType then falls back to the static
     * animateType.
     */
    int currentAnimateType = -1;

    /**
     * Created only in the immersive branch of initBase, which is why onDestroy checks it for null.
     */
    protected ImmersionBar mImmersionBar;

    //导航栏是否已加载
    boolean isLoadNavBar = false;

    /**
     * 是否加载沉浸状态栏，子类可重写
     */
    public boolean isImmerseStatus() {
        // Returning false skips ImmersionBar, keeps the normal status bar and makes
        // showNavBar(title, back) hide the nav bar's status area.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

    /**
     * 左侧滑出框，子类如需自定义实现左侧栏，可重写此函数
     */
    public Fragment getLeftFragment() {
        // setContentView and initBase each call this and getRightFragment more than once, so an
        // override should return the same answer every time.
        return null;
    }

    /**
     * 右侧滑出框，子类如需自定义实现右侧栏，可重写此函数
     */
    public Fragment getRightFragment() {
        return null;
    }

    public DrawerLayout getDrawerLayout() {
        if (drawerMainLayout != null)
            return drawerMainLayout.toView(DrawerLayout.class);
        return null;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Forces the font scale back to 1.0 so the system font size setting does not scale text;
        // for example a fontScale of 1.3 is reset and scaledDensity becomes equal to density.
        if (resources != null && config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            // From API 17 a configuration context supplies the resources; older versions update
            // the existing resources in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Context context = createConfigurationContext(config);
                resources = context.getResources();
                dm.scaledDensity = dm.density * config.fontScale;
            } else {
                resources.updateConfiguration(config, dm);
            }
        }
        return resources;
    }

    /**
     * Returns the full real display width and height in pixels, looking up Display.getRealMetrics
     * by reflection; if that call fails both entries stay 0.
     */
    public int[] getAccurateScreenDpi() {
        int[] xy = new int[2];
        int screenWidth = 0, screenHeight = 0;
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            xy[0] = screenWidth;
            xy[1] = screenHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return xy;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Four wrapper layouts: right only, left only, both, or neither drawer fragment.
        if (getLeftFragment() == null && getRightFragment() != null) {
            super.setContentView(R.layout.activity_navigation_sliding_right);
        } else if (getLeftFragment() != null && getRightFragment() == null) {
            super.setContentView(R.layout.activity_navigation_sliding_left);
        } else if (getLeftFragment() != null && getRightFragment() != null) {
            super.setContentView(R.layout.activity_navigation_sliding);
        } else {
            super.setContentView(R.layout.activity_navigation_normal);
        }
        // Must run before inflating because it assigns container, which the next line uses as the
        // parent.
        initBase();
        $.layoutInflateResId(layoutResID, container.toView(ViewGroup.class));
    }


    /**
     * 手动加载基础元素
     */
    void initBase() {
        container = $.element(R.id.container);
        navTitleBarContainer = $.element(R.id.navTitleBarContainer);
        mainContainer = $.element(R.id.mainContainer);
        llMainBox = $.element(R.id.ll_main_box);
        llMainBg = $.element(R.id.ll_main_bg);
        topAdContainer = $.element(R.id.topAdContainer);
        drawerMainLayout = $.element(R.id.drawer_main_layout);

        //状态栏
        if (isImmerseStatus()) {
            // Immersive mode: the root box gets the navigation-bar helper, the background behind
            // it is set to black and the bars are made transparent; the dark status font is
            // requested only when the flag is true.
            NavigationBarUtil.assistActivity(llMainBox.toView());
            llMainBg.toView().setBackgroundColor($.util().color().parse("#000"));

            mImmersionBar = ImmersionBar
                    .with(this)
                    .transparentBar()
                    .keyboardEnable(true);
            if (STATUS_BAR_TEXT_COLOR_DARK) {
                mImmersionBar.statusBarDarkFont(STATUS_BAR_TEXT_COLOR_DARK);
            }
            mImmersionBar.init();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            // Without immersion the light status bar flag, which gives dark icons, is set only on
            // API 23 and above and only when dark text is wanted.
            if (STATUS_BAR_TEXT_COLOR_DARK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    View decorView = getWindow().getDecorView();
                    int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    decorView.setSystemUiVisibility(option);
                }
            }
        }

        //侧滑菜单装载
        if (drawerMainLayout != null) {
            Fragment leftFrag = getLeftFragment();
            Fragment rightFrag = getRightFragment();

            FragmentManager fm = $.supportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (leftFrag != null) {
                ft.replace(R.id.left_drawer, leftFrag);
            }
            if (rightFrag != null) {
                ft.replace(R.id.right_drawer, rightFrag);
            }
            ft.commit();
        }
    }


    /**
     * 显示导航
     */
    public void showNavBar(String title, boolean isShowBackIcon) {
        this.showNavBar();
        this.setNavBarTitle(title);
        if (isShowBackIcon) this.showNavBarBack();

        //判断是否有绘制状态栏
        if (!isImmerseStatus()) {
            // The nav bar draws its own status area only when the window is immersive.
            this.getNavBar().hideStatus();
        } else {
            this.getNavBar().showStatus();
        }
    }

    /**
     * 显示导航
     */
    public void showNavBar(String title) {
        this.showNavBar();
        this.setNavBarTitle(title);
    }


    /**
     * 显示导航
     */
    public void showNavBar() {
        // Both status-font helpers run on every call; each returns false and changes nothing when
        // its reflected fields or methods are absent.
        FlymeSetStatusBarLightMode(getWindow(), STATUS_BAR_TEXT_COLOR_DARK);
        MIUISetStatusBarLightMode(getWindow(), STATUS_BAR_TEXT_COLOR_DARK);

        // The nav bar is built once; later calls only make it visible again.
        if (!isLoadNavBar) {
            this.loadNavBar(R.color.colorPrimary);
            isLoadNavBar = true;
        }
        navTitleBar.visible(View.VISIBLE);
    }

    /**
     * 隐藏导航
     */
    public void hideNavBar() {
        navTitleBar.visible(View.GONE);
    }

    /**
     * 设置导航标题
     */
    public void setNavBarTitle(String title) {
        // Before the nav bar is loaded this and the other nav bar setters do nothing.
        if (isLoadNavBar) {
            navTitleBar.toNavBar().setTitle(title);
        }
    }

    /**
     * 显示导航 返回按钮
     */
    public void showNavBarBack() {
        if (isLoadNavBar) {
            if (STATUS_BAR_TEXT_COLOR_DARK) {
                // The back icon variant follows the status text color so it matches the title
                // color set in loadNavBar.
                navTitleBar.toNavBar().setLeftIcon(R.mipmap.nav_icon_back_dark);
            } else {
                navTitleBar.toNavBar().setLeftIcon(R.mipmap.nav_icon_back_light);
            }
            navTitleBar.toNavBar().setLeftIconClickListener(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement b) {
                    finish();
                }
            });
        }
    }

    /**
     * 显示导航 图标按钮
     */
    public void showNavBarLeftButton(int iconId, MQElement.MQOnClickListener listener) {
        if (isLoadNavBar) {
            navTitleBar.toNavBar().setLeftIcon(iconId);
            navTitleBar.toNavBar().setLeftIconClickListener(listener);
        }
    }

    /**
     * 显示导航 图标按钮
     */
    public void showNavBarRightButton(int iconId, MQElement.MQOnClickListener listener) {
        if (isLoadNavBar) {
            navTitleBar.toNavBar().setRightIcon(iconId);
            navTitleBar.toNavBar().setRightIconClickListener(listener);
        }
    }

    /**
     * 获取到导航条
     */
    public MQNavBar getNavBar() {
        return navTitleBar.toNavBar();
    }

    /**
     * 手动加载导航
     */
    void loadNavBar(int bgColorId) {
        // Creates a new nav bar element, adds it to the container in the frame, then applies
        // background and title colors that follow the status text color flag.
        navTitleBar = $.element(new MQNavBar(this));
        navTitleBarContainer.add(navTitleBar);
        navTitleBar.toNavBar().setBackgroundResource(bgColorId);
        if (STATUS_BAR_TEXT_COLOR_DARK) {
            navTitleBar.toNavBar().setTitleColorRes(R.color.statusBarTextColorDark);
            navTitleBar.toNavBar().setRightTextColorRes(R.color.statusBarTextColorDark);
        } else {
            navTitleBar.toNavBar().setTitleColorRes(R.color.statusBarTextColorLight);
            navTitleBar.toNavBar().setRightTextColorRes(R.color.statusBarTextColorLight);
        }
        navTitleBar.toNavBar().showStatus();
    }


    /**
     * 修改状态栏为深色和浅色的方法//设置白色的状态栏黑色字体
     */
    boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        // Reads a static bit from one declared field of WindowManager.LayoutParams and sets or
        // clears it in an instance flags field, then writes the attributes back; if either field
        // is missing the exception is swallowed and false is returned.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 修改状态栏为深色和浅色的方法//设置白色的状态栏黑色字体
     */
    boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        // Reads a flag value from a window-manager layout class loaded by name and calls
        // setExtraFlags(value, mask) on the window: passing the flag as both value and mask sets
        // it, passing 0 with the flag as mask clears it. Any reflection failure returns false.
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }


    //==================================动画关联==================================

    @Override
    public void finish() {
        // The close animation is applied before finishing; in double-back mode the static type is
        // 5 only during super.finish and is then restored to the default 8 for later transitions.
        $.activityAnimateType(getCurrentAnimateType(), true);
        if (isPressBackTwiceFinishApp) setAnimateType(5);
        super.finish();
        restoreAnimateType();
    }

    //动画类型
    static final int ANIMATE_TYPE = 8;
    /**
     * Static, so setAnimateType changes the next startActivityAnimate call of any BaseActivity
     * until something restores it.
     */
    static int animateType = ANIMATE_TYPE;

    public static void setAnimateType(int type) {
        animateType = type;
    }

    public static void restoreAnimateType() {
        animateType = ANIMATE_TYPE;
    }

    private int getCurrentAnimateType() {
        return (currentAnimateType == -1) ? animateType : currentAnimateType;
    }

    private void setCurrentAnimateType() {
        currentAnimateType = animateType;
        restoreAnimateType();
    }


    public void startActivityAnimate(Class<?> cls) {
        $.startActivity(cls, animateType);
    }

    public void startActivityAnimate(Intent intent) {
        $.startActivity(intent, animateType);
    }

    /**
     * Unlike startActivityAnimate, the activity is started first and the animation type is applied
     * after the start.
     */
    public void startActivityResultAnimate(Intent intent, int requestCode) {
        this.startActivityForResult(intent, requestCode);
        $.activityAnimateType(animateType);
    }

    public void startActivityResultAnimate(Class<?> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        this.startActivityForResult(intent, requestCode);
        $.activityAnimateType(animateType);
    }

    /**
     * 一级页面 两次执行退出程序
     */
    private long exitTime = 0;

    public void confirmFinish() {
        // Example: a first press at time t shows the hint and stores t; a second press at t+1500
        // is within 2000 ms and finishes; a press at t+2500 shows the hint again and stores that
        // time.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            $.toast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    boolean isPressBackTwiceFinishApp = false;

    public boolean isPressBackTwiceFinishApp() {
        return isPressBackTwiceFinishApp;
    }

    public void setPressBackTwiceFinishApp(boolean pressBackTwiceFinishApp) {
        isPressBackTwiceFinishApp = pressBackTwiceFinishApp;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key down in double-back mode is consumed here; every other key event goes to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && isPressBackTwiceFinishApp) {
            confirmFinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
