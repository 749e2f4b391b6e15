/*
 * Shows the about screen: a nav bar with a back icon, the title line with the app version, and two
 * rows that open bundled HTML pages in the in-app browser. The static open method starts it from
 * the main activity using the shared transition animation.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.manager.ManagerFactory;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class AboutActivity extends BaseActivity {

    @MQBindElement(R.id.tv_title)
    ProElement tvTitle;
    @MQBindElement(R.id.rl_recommend)
    ProElement rlRecommend;
    @MQBindElement(R.id.tv_xieyi)
    ProElement tvXieyi;
    @MQBindElement(R.id.tv_yinsi)
    ProElement tvYinsi;

    @Override
    protected void onInit() {
        showNavBar("关于我们", true);

        // The label is the fixed prefix followed directly by the version string that
        // $.appVersion() returns.
        tvTitle.text("示例菜谱 V" + $.appVersion());

        rlRecommend.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
            }
        });

        tvXieyi.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                // Loads a page from the app's assets; the query flags enableloadmore=0 and
                // disablePull=1 are passed along with the file URL.
                ManagerFactory.instance($)
                        .createAppManager()
                        .openUrlInApp("file:///android_asset/html/xieyi.html?enableloadmore=0&disablePull=1");
            }
        });

        tvYinsi.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                ManagerFactory.instance($)
                        .createAppManager()
                        .openUrlInApp("file:///android_asset/html/yinsi.html?enableloadmore=0&disablePull=1");
            }
        });

    }

    @Override
    protected int onLayout() {
        return R.layout.activity_about;
    }

    /**
     * Requires a BaseMainActivity reachable through mq; startActivityAnimate uses the static
     * animation type shared by all BaseActivity screens.
     */
    public static void open(MQManager mq) {
        BaseMainActivity main = mq.getActivity(BaseMainActivity.class);
        main.startActivityAnimate(AboutActivity.class);
    }
}
