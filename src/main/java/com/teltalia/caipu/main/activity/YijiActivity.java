/*
 * Renders a YijiModel as a local web page. The asset template html/yiji.html has its brace
 * placeholders replaced with the model's fields, then loads into a web layout with the progress
 * bar and every pull gesture turned off. The model-less open fetches the model through the home
 * manager while a loading indicator shows, and opens the activity only when that fetch succeeds.
 */
package com.teltalia.caipu.main.activity;

import android.content.Intent;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.model.response.YijiModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;
import m.query.widget.web.MQWebLayout;

public class YijiActivity extends BaseMainActivity {

    @MQBindElement(R.id.wl_main)
    ProElement wlMain;
    @MQBindElement(R.id.rl_nav_box)
    ProElement rlNavBox;

    @Override
    protected int onLayout() {
        return R.layout.activity_yiji;
    }

    @Override
    protected void onInit() {

        // Top padding equal to the status bar height keeps the nav box below the status bar.
        rlNavBox.toView().setPadding(0, $.statusHeight(), 0, 0);

        wlMain.webResponsive();

        YijiModel yijiModel = getModel();
        String html = $.readAssetsFile("html/yiji.html");
        // String.replace swaps every occurrence of each placeholder. The model, its yi and ji
        // parts and every field used here must be non-null, or this chain throws.
        html = html.replace("{N_MONTH}", yijiModel.getnMonth())
                .replace("{N_YEAR}", yijiModel.getnYear())
                .replace("{N_DAY}", yijiModel.getnDay())
                .replace("{YEAR}", yijiModel.getYear())
                .replace("{MONTH}", yijiModel.getMonth())
                .replace("{DAY}", yijiModel.getDay())
                .replace("{WEEK}", yijiModel.getWeek())
                .replace("{YI_TITLE}", yijiModel.getYi().getTitle())
                .replace("{YI_DESCRIPTION}", yijiModel.getYi().getDesc())
                .replace("{JI_TITLE}", yijiModel.getJi().getTitle())
                .replace("{JI_DESCRIPTION}", yijiModel.getJi().getDesc());

        wlMain.toView(MQWebLayout.class).getProgress().visible(View.GONE);
        wlMain.toView(MQWebLayout.class).setPullLoadEnable(false);   //禁用页面上拉
        wlMain.toView(MQWebLayout.class).setPullRefreshEnable(false);    //禁用页面下拉
        wlMain.toView(MQWebLayout.class).setEnableScrollPullDown(false);
        wlMain.toView(MQWebLayout.class).setEnableScrollPullUp(false);

        wlMain.webLoadHtml(html);

    }

    YijiModel getModel() {
        // Reads the model stored under "model" by open(manager, model); a start without that extra
        // yields null here.
        return (YijiModel) getIntent().getSerializableExtra("model");
    }

    public static void open(MQManager manager, YijiModel yijiModel) {
        Intent intent = new Intent(manager.getContext(),YijiActivity.class);
        intent.putExtra("model",yijiModel);
        manager.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }

    public static void open(MQManager manager) {
        manager.openLoading();
        ManagerFactory.instance(manager).createHomeManager().getYiji(result -> {
            // The loading indicator closes before the result is checked, so it also closes on
            // failure, when nothing opens.
            manager.closeLoading();
            if (result.isSuccess()) {
                YijiActivity.open(manager,result.getResult(YijiModel.class));
            }
        });
    }

}
