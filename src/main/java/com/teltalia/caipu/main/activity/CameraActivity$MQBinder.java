/*
 * Fills the view fields of a CameraActivity and clears them again. bind looks up each layout id
 * through the given source, manager and target, casts the result to ProElement and stores it on
 * the host. unBind sets the same seventeen fields back to null. CameraActivity's onInit uses these
 * fields without null checks, so bind has to have run before it.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * 注解绑定类，为CameraActivity绑定控件
 */
public class CameraActivity$MQBinder<T extends CameraActivity> implements MQBinderManager.MQBinder<T>  {
    /**
     * 绑定注解声明的控件
     * @param manager m-query核心管理器对象
     * @param source 查找控件的来源
     * @param target 查找控件的对象
     * @param host 要绑定的Activity
     */
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object target, T host) {
        // Each lookup uses the same id as the field's @MQBindElement annotation in CameraActivity.
        // The cast assumes findView returns a ProElement; any other element type throws
        // ClassCastException here, before the remaining fields are set.
        host.btn_caipin = (ProElement) source.findView(manager, target, R.id.btn_caipin);
        host.btn_shicai = (ProElement) source.findView(manager, target, R.id.btn_shicai);
        host.btn_fenxiang = (ProElement) source.findView(manager, target, R.id.btn_fenxiang);
        host.iv_caipin = (ProElement) source.findView(manager, target, R.id.iv_caipin);
        host.iv_shicai = (ProElement) source.findView(manager, target, R.id.iv_shicai);
        host.iv_fenxiang = (ProElement) source.findView(manager, target, R.id.iv_fenxiang);
        host.iv_flash = (ProElement) source.findView(manager, target, R.id.iv_flash);
        host.iv_switch = (ProElement) source.findView(manager, target, R.id.iv_switch);
        host.iv_takephoto = (ProElement) source.findView(manager, target, R.id.iv_takephoto);
        host.iv_back = (ProElement) source.findView(manager, target, R.id.iv_back);
        host.iv_xiangce = (ProElement) source.findView(manager, target, R.id.iv_xiangce);
        host.view_camera = (ProElement) source.findView(manager, target, R.id.view_camera);
        host.layout_header = (ProElement) source.findView(manager, target, R.id.layout_header);
        host.tv_caipin = (ProElement) source.findView(manager, target, R.id.tv_caipin);
        host.tv_shicai = (ProElement) source.findView(manager, target, R.id.tv_shicai);
        host.tv_fenxiang = (ProElement) source.findView(manager, target, R.id.tv_fenxiang);
        host.tv_camera_tip = (ProElement) source.findView(manager, target, R.id.tv_camera_tip);
    }


    /**
     * Mirrors bind field for field, so a field added to bind must also be cleared here.
     */
    @Override
    public void unBind(T host) {
        // After this, any use of these fields on the host throws NullPointerException until bind
        // runs again.
        host.btn_caipin = null;
        host.btn_shicai = null;
        host.btn_fenxiang = null;
        host.iv_caipin = null;
        host.iv_shicai = null;
        host.iv_fenxiang = null;
        host.iv_flash = null;
        host.iv_switch = null;
        host.iv_takephoto = null;
        host.iv_back = null;
        host.iv_xiangce = null;
        host.view_camera = null;
        host.layout_header = null;
        host.tv_caipin = null;
        host.tv_shicai = null;
        host.tv_fenxiang = null;
        host.tv_camera_tip = null;
    }
}
