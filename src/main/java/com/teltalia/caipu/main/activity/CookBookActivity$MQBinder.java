/*
 * Connects each ProElement field of a CookBookActivity to the view with the matching layout id,
 * and later drops those references. bind looks up all twenty-two ids through the supplied
 * MQBinderSource and assigns them. unBind sets the same twenty-two fields back to null. The names
 * and ids mirror the @MQBindElement annotations on the activity, so a field added there needs a
 * line in both methods here.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * The class sits in the activity's package so it can assign the package-private fields directly,
 * and the bound T lets it serve subclasses of CookBookActivity as well.
 */
public class CookBookActivity$MQBinder<T extends CookBookActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object target, T activity) {
        activity.svMain = source.findView(manager, target, R.id.sv_main);
        activity.rlNavBox = source.findView(manager, target, R.id.rl_nav_box);
        activity.tvName = source.findView(manager, target, R.id.tv_name);
        activity.llTime = source.findView(manager, target, R.id.ll_time);
        activity.ivBack = source.findView(manager, target, R.id.iv_back);
        activity.llJiqiao = source.findView(manager, target, R.id.ll_jiqiao);
        activity.ivPic = source.findView(manager, target, R.id.iv_pic);
        activity.tvReliang = source.findView(manager, target, R.id.tv_reliang);
        activity.tvGongyi = source.findView(manager, target, R.id.tv_gongyi);
        activity.tvWeidao = source.findView(manager, target, R.id.tv_weidao);
        activity.tvShijian = source.findView(manager, target, R.id.tv_shijian);
        activity.llReliang = source.findView(manager, target, R.id.ll_reliang);
        activity.tvDesp = source.findView(manager, target, R.id.tv_desp);
        activity.wv_main = source.findView(manager, target, R.id.wv_main);
        activity.ivCollection = source.findView(manager, target, R.id.iv_collection);
        activity.tvJiqiao = source.findView(manager, target, R.id.tv_jiqiao);
        activity.rvMajor = source.findView(manager, target, R.id.rv_major);
        activity.rvMinor = source.findView(manager, target, R.id.rv_minor);
        activity.rvStep = source.findView(manager, target, R.id.rv_step);
        activity.llAddJihua = source.findView(manager, target, R.id.ll_add_jihua);
        activity.llAddCar = source.findView(manager, target, R.id.ll_add_car);
        activity.wlTags = source.findView(manager, target, R.id.wl_tags);
    }

    @Override
    public void unBind(T activity) {
        activity.svMain = null;
        activity.rlNavBox = null;
        activity.tvName = null;
        activity.llTime = null;
        activity.ivBack = null;
        activity.llJiqiao = null;
        activity.ivPic = null;
        activity.tvReliang = null;
        activity.tvGongyi = null;
        activity.tvWeidao = null;
        activity.tvShijian = null;
        activity.llReliang = null;
        activity.tvDesp = null;
        activity.wv_main = null;
        activity.ivCollection = null;
        activity.tvJiqiao = null;
        activity.rvMajor = null;
        activity.rvMinor = null;
        activity.rvStep = null;
        activity.llAddJihua = null;
        activity.llAddCar = null;
        activity.wlTags = null;
    }
}
