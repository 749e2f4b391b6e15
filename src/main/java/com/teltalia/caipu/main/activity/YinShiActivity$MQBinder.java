/*
 * Copies views found in a screen into the matching ProElement fields of a YinShiActivity, and
 * clears them again. bind looks up one view per layout id through the given binder source and
 * casts it to ProElement, so a found view of another type would throw ClassCastException there.
 * unBind sets the same nineteen fields to null, and YinShiActivity's request callbacks test some
 * of them for null before they touch the screen.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * The generic bound lets the same binder fill a YinShiActivity or any subclass of it, since only
 * the inherited fields are touched.
 */
public class YinShiActivity$MQBinder<T extends YinShiActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager mq, MQBinderManager.MQBinderSource mqBinderSource, Object mqObject, T viewModel) {
        // Each line pairs a field with the layout id of the same name. A field added to the
        // activity with @MQBindElement needs a line here and a matching null line in unBind.
        viewModel.rl_nav_box = (ProElement) mqBinderSource.findView(mq, mqObject, R.id.rl_nav_box);
        viewModel.tv_title = (ProElement) mqBinderSource.findView(mq, mqObject, R.id.tv_title);
        viewModel.tv_add_zao = (ProElement) mqBinderSource.findView(mq, mqObject, R.id.tv_add_zao);
        viewModel.tv_add_wu = (ProElement) mqBinderSource.findView(mq, mqObject, R.id.tv_add_wu);
        viewModel.tv_add_wan = (ProElement) mqBinderSource.findView(mq, mqObject, R.id.tv_add_wan);
        viewModel.rv_zao = (ProElement) mqBinderSource.findView(mq, mqObject, R.id.rv_zao);
        viewModel.rv_wu = (ProElement) mqBinderSource.findView(mq, mqObject, R.id.rv_wu);
        viewModel.rv_wan = (ProElement) mqBinderSource.findView(mq, mqObject, R.id.rv_wan);
        viewModel.tv_yical = (ProElement) mqBinderSource.findView(mq, mqObject, R.id.tv_yical);
        viewModel.tv_sumcal = (ProElement) mqBinderSource.findView(mq, mqObject, R.id.tv_sumcal);
        viewModel.tv_zao_cal = (ProElement) mqBinderSource.findView(mq, mqObject, R.id.tv_zao_cal);
        viewModel.tv_wu_cal = (ProElement) mqBinderSource.findView(mq, mqObject, R.id.tv_wu_cal);
        viewModel.tv_wan_cal = (ProElement) mqBinderSource.findView(mq, mqObject, R.id.tv_wan_cal);
        viewModel.tv_zao_jianyi = (ProElement) mqBinderSource.findView(mq, mqObject, R.id.tv_zao_jianyi);
        viewModel.tv_wu_jianyi = (ProElement) mqBinderSource.findView(mq, mqObject, R.id.tv_wu_jianyi);
        viewModel.tv_wan_jianyi = (ProElement) mqBinderSource.findView(mq, mqObject, R.id.tv_wan_jianyi);
        viewModel.tv_pingce = (ProElement) mqBinderSource.findView(mq, mqObject, R.id.tv_pingce);
        viewModel.iv_jihua = (ProElement) mqBinderSource.findView(mq, mqObject, R.id.iv_jihua);
        viewModel.iv_back = (ProElement) mqBinderSource.findView(mq, mqObject, R.id.iv_back);
    }

    @Override
    public void unBind(T viewModel) {
        // Clearing these fields is what makes the tv_yical and rv_zao checks in
        // YinShiActivity.loadPlan skip their updates once the activity is unbound.
        viewModel.rl_nav_box = null;
        viewModel.tv_title = null;
        viewModel.tv_add_zao = null;
        viewModel.tv_add_wu = null;
        viewModel.tv_add_wan = null;
        viewModel.rv_zao = null;
        viewModel.rv_wu = null;
        viewModel.rv_wan = null;
        viewModel.tv_yical = null;
        viewModel.tv_sumcal = null;
        viewModel.tv_zao_cal = null;
        viewModel.tv_wu_cal = null;
        viewModel.tv_wan_cal = null;
        viewModel.tv_zao_jianyi = null;
        viewModel.tv_wu_jianyi = null;
        viewModel.tv_wan_jianyi = null;
        viewModel.tv_pingce = null;
        viewModel.iv_jihua = null;
        viewModel.iv_back = null;
    }
}
