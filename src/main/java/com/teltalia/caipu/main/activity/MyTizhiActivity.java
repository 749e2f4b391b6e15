/*
 * Lets the user pick a body type from a locally loaded list, or start a questionnaire page for
 * either gender. onInit reads the refresh flag from the intent, fills a TagFlowLayout with one
 * fixed-width tag per TizhiModel, and wires three buttons. Save takes the selected type, stores it
 * locally and sends it to the server. It then closes this screen and opens the result page for
 * that type's id.
 */
package com.teltalia.caipu.main.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.core.common.DisplayUtils;
import com.teltalia.caipu.core.common.TempFileHelper;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.common.TizhiModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

/**
 * 我的体质
 */
public class MyTizhiActivity extends BaseMainActivity {
    @MQBindElement(R.id.btn_male_start)
    ProElement btn_male_start;
    @MQBindElement(R.id.btn_famale_start)
    ProElement btn_famale_start;
    @MQBindElement(R.id.flowlayout_tizhi)
    ProElement flowlayout_tizhi;
    @MQBindElement(R.id.btn_save)
    ProElement btn_save;
    private List<TizhiModel> tizhiModels;
    /**
     * Set only from the isRefresh intent extra, false when the extra is absent, and passed on to
     * the questionnaire URL as 1 or 0.
     */
    boolean isRefresh = false;

    @Override
    protected int onLayout() {
        return R.layout.activity_my_tizhi;
    }

    public static void open(MQManager $) {
        $.getActivity(BaseActivity.class).startActivityAnimate(MyTizhiActivity.class);
    }

    /**
     * Variant that carries the refresh flag; the plain open starts the activity without the extra,
     * so onInit reads false.
     */
    public static void open(MQManager $, boolean refresh) {
        Intent intent = new Intent(new Intent($.getContext(), MyTizhiActivity.class));
        intent.putExtra("isRefresh", refresh);
        $.getActivity(BaseActivity.class).startActivityAnimate(intent);
    }

    @Override
    protected void onInit() {
        isRefresh = getIntent().getBooleanExtra("isRefresh", false);
        showNavBar("我的体质", true);
        tizhiModels = TempFileHelper.getAllTizhi($.getContext());
        final TagFlowLayout mFlowLayout = (TagFlowLayout) flowlayout_tizhi.toView();
        // Width that fits three tags per row: with a 1080-pixel screen and $.px(54) returning 162,
        // each tag is (1080 − 162) / 3 = 306 pixels wide.
        final int itemWidth = (DisplayUtils.getScreenWith($.getContext()) - $.px(54)) / 3;
        mFlowLayout.setAdapter(new TagAdapter<TizhiModel>(tizhiModels) {
            @Override
            public View getView(FlowLayout parent, int position, TizhiModel s) {
                TextView text = (TextView) LayoutInflater.from($.getContext()).inflate(R.layout.item_tv_tizhi_tag, parent, false);
                text.setText(s.getTz_name());
                // Overrides the inflated layout params, which exist because inflate was given the
                // parent with attachToRoot false.
                text.getLayoutParams().width = itemWidth;
                return text;
            }
        });
        btn_save.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // Only the first selected position is used because of the break; with nothing
                // selected the click does nothing.
                for (int p : mFlowLayout.getSelectedList()) {
                    TizhiModel tizhiModel = tizhiModels.get(p);
                    ManagerFactory.instance($).createAppPropManager().setCurrentTizhi(tizhiModel);

                    // The server callback ignores the result and only fires update_user_tizhi; the
                    // local store above has already happened.
                    ManagerFactory.instance($).createUserAuthManager().changetizhi(tizhiModel, new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult result) {
                            $.fireEvent("update_user_tizhi");
                        }
                    });
                    // finish runs before the result page opens and does not wait for the server
                    // response.
                    finish();
                    TizhiResultActivity.openById($, tizhiModel.getId());
                    break;
                }
            }
        });
        btn_male_start.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // Sends gender 1 here and 2 on the other button; refresh carries the intent flag
                // as 1 or 0.
                ManagerFactory.instance($).createJavaScriptManager().openUrlInApp("file:///android_asset/html/tice.html?gender=1&refresh=" + (isRefresh ? 1 : 0) + "&enableloadmore=0&disablePull=1");
            }
        });
        btn_famale_start.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                ManagerFactory.instance($).createJavaScriptManager().openUrlInApp("file:///android_asset/html/tice.html?gender=2&refresh=" + (isRefresh ? 1 : 0) + "&enableloadmore=0&disablePull=1");
            }
        });
    }
}
