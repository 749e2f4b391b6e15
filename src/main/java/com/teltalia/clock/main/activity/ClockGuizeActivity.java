/*
 * Shows an activity's rules text in up to three HTML sections, taken from the ClockModel passed in
 * the intent. All sections start hidden. A section is revealed and loaded only when its base-info
 * text is not blank, with that text placed into a shared HTML template.
 */
package com.teltalia.clock.main.activity;

import android.content.Intent;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.clock.model.ClockModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

public class ClockGuizeActivity extends BaseMainActivity {


    @MQBindElement(R.id.ll_guize)
    ProElement ll_guize;

    @MQBindElement(R.id.wl_guize)
    ProElement wl_guize;

    @MQBindElement(R.id.ll_wenti)
    ProElement ll_wenti;

    @MQBindElement(R.id.wl_wenti)
    ProElement wl_wenti;

    @MQBindElement(R.id.ll_shixiang)
    ProElement ll_shixiang;

    @MQBindElement(R.id.wl_shixiang)
    ProElement wl_shixiang;

    /**
     * Read from the "clock" extra. It must be present and have base info, because onInit
     * dereferences it without a check.
     */
    ClockModel clockModel;

    @Override
    protected int onLayout() {
        return R.layout.clock_activity_guize;
    }

    @Override
    protected void onInit() {
        showNavBar("活动规则", true);
        clockModel = (ClockModel) getIntent().getSerializableExtra("clock");
        // The sections are hidden first, so a blank field leaves its section out entirely.
        ll_guize.visible(View.GONE);
        ll_wenti.visible(View.GONE);
        ll_shixiang.visible(View.GONE);

        // The template is read once and reused. String.replace returns a new string, so each
        // section gets its own copy with {CONTENT} replaced.
        String detailTemplate = $.readAssetsFile("html/detail.html");
        if ($.util().str().isNotBlank(clockModel.getBaseInfo().getGuize())) {
            ll_guize.visible(View.VISIBLE);
            String content = detailTemplate.replace("{CONTENT}", clockModel.getBaseInfo().getGuize());
            wl_guize.webLoadHtml(content);
        }

        if ($.util().str().isNotBlank(clockModel.getBaseInfo().getWenti())) {
            ll_wenti.visible(View.VISIBLE);
            String content = detailTemplate.replace("{CONTENT}", clockModel.getBaseInfo().getWenti());
            wl_wenti.webLoadHtml(content);
        }

        if ($.util().str().isNotBlank(clockModel.getBaseInfo().getShixiang())) {
            ll_shixiang.visible(View.VISIBLE);
            String content = detailTemplate.replace("{CONTENT}", clockModel.getBaseInfo().getShixiang());
            wl_shixiang.webLoadHtml(content);
        }

    }

    /**
     * Callers should open this screen through this method, so the "clock" extra that onInit reads
     * is set.
     */
    public static void open(MQManager manager, ClockModel clockModel) {
        Intent intent = new Intent(manager.getContext(), ClockGuizeActivity.class);
        intent.putExtra("clock", clockModel);
        manager.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }
}
