/*
 * Fills the seven view fields of a CameraShareActivity and clears them again. bind finds each
 * layout id through the given source, manager and target, casts the result to ProElement and
 * stores it on the host. unBind nulls the same fields. onInit uses them directly, so bind must run
 * first.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * 注解绑定类，为CameraShareActivity绑定控件
 */
public class CameraShareActivity$MQBinder<T extends CameraShareActivity> implements MQBinderManager.MQBinder<T> {
    /**
     * 绑定注解声明的控件
     *
     * @param manager m-query核心管理器对象
     * @param source  查找控件的来源
     * @param target  查找控件的对象
     * @param host    要绑定的Activity
     */
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object target, T host) {
        // Ids match the @MQBindElement annotations in CameraShareActivity. A non-ProElement lookup
        // result throws ClassCastException here.
        host.viewCamera = (ProElement) source.findView(manager, target, R.id.view_camera);
        host.ivShan = (ProElement) source.findView(manager, target, R.id.iv_shan);
        host.ivBack = (ProElement) source.findView(manager, target, R.id.iv_back);
        host.rlNavBox = (ProElement) source.findView(manager, target, R.id.rl_nav_box);
        host.llActionXiangce = (ProElement) source.findView(manager, target, R.id.ll_action_xiangce);
        host.llActionFanzhuan = (ProElement) source.findView(manager, target, R.id.ll_action_fanzhuan);
        host.ivTakePhoto = (ProElement) source.findView(manager, target, R.id.iv_takephoto);
    }


    @Override
    public void unBind(T host) {
        // Any later access to these fields throws NullPointerException until bind runs again.
        host.viewCamera = null;
        host.ivShan = null;
        host.ivBack = null;
        host.rlNavBox = null;
        host.llActionXiangce = null;
        host.llActionFanzhuan = null;
        host.ivTakePhoto = null;

    }
}
