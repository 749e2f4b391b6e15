/*
 * Loads a web page for one item id into wlMain, with a titled navigation bar and a loading
 * indicator shown until the page finishes. open passes the id under the "id" key, and onInit
 * formats it into APIConfig.PAGE_YINGYANGDETAIL to build the URL.
 */
package com.teltalia.caipu.main.activity;

import android.content.Intent;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.core.config.APIConfig;
import com.teltalia.caipu.manager.ManagerFactory;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.widget.web.MQWebLayout;

public class YingyangDetailActivity extends BaseMainActivity {
    @MQBindElement(R.id.wlMain)
    MQElement wlMain;

    @Override
    protected int onLayout() {
        return R.layout.activity_baogao;
    }

    @Override
    protected void onInit() {
        openLoading();
        showNavBar("菜谱营养数据", true);
        // A missing "id" extra yields 0, which is still formatted into the URL.
        int id = getIntent().getIntExtra("id", 0);
        String url = $.util().str().format(APIConfig.PAGE_YINGYANGDETAIL, id);
        wlMain.webResponsive();
        // The JavaScript manager is registered under the name "QM" before the URL is loaded.
        wlMain.webJSInterface(ManagerFactory.instance($).createJavaScriptManager(), "QM");
        wlMain.webLoadUrl(url);
        wlMain.scrollPullDownEnable(false);
        wlMain.scrollPullUpEnable(false);

        // 8 = View.GONE
        wlMain.toView(MQWebLayout.class).getProgress().visible(View.GONE);
        // This listener is the only place where the loading indicator opened at the start of
        // onInit is closed.
        wlMain.toView(MQWebLayout.class).setOnLoadFinishListener(new MQWebLayout.OnLoadFinishListener() {
            @Override
            public void onLoadFinish(MQElement self) {
                closeLoading();
            }
        });

    }

    public static void open(MQManager mq, int id) {
        Intent intent = new Intent(mq.getContext(), YingyangDetailActivity.class);
        intent.putExtra("id", id);
        mq.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }

}
