/*
 * Copies the views of a PersonalInfoActivity layout into its annotated ProElement fields, and
 * later clears them. bind looks up each resource id through the given MQBinderSource and casts the
 * result to ProElement. unBind sets the same fifteen fields back to null, so when a field is added
 * or removed, both lists must change together. The target fields have no access modifier, so this
 * class compiles only while it stays in the activity's package.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class PersonalInfoActivity$MQBinder<T extends PersonalInfoActivity> implements MQBinderManager.MQBinder<T> {
    /**
     * Every lookup passes the same manager and object, so each id is resolved against one view
     * tree. If a looked-up view is not a ProElement, the cast fails with a ClassCastException.
     */
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object object, T t) {
            t.iv_male = (ProElement) source.findView(manager, object,
            R.id.iv_male);
            t.iv_female = (ProElement) source.findView(manager, object,
            R.id.iv_female);
            t.ll_action_birthday = (ProElement) source.findView(manager, object,
            R.id.ll_action_birthday);
            t.ll_action_shengao = (ProElement) source.findView(manager, object,
            R.id.ll_action_shengao);
            t.ll_action_yaowei = (ProElement) source.findView(manager, object,
            R.id.ll_action_yaowei);
            t.ll_action_tizhong = (ProElement) source.findView(manager, object,
            R.id.ll_action_tizhong);
            t.ll_action_renqun = (ProElement) source.findView(manager, object,
            R.id.ll_action_renqun);
            t.ll_action_huodong = (ProElement) source.findView(manager, object,
            R.id.ll_action_huodong);
            t.tv_qiangdu = (ProElement) source.findView(manager, object,
            R.id.tv_qiangdu);
            t.tv_renqun = (ProElement) source.findView(manager, object,
            R.id.tv_renqun);
            t.tv_birthday = (ProElement) source.findView(manager, object,
            R.id.tv_birthday);
            t.tv_shengao = (ProElement) source.findView(manager, object,
            R.id.tv_shengao);
            t.tv_yaowei = (ProElement) source.findView(manager, object,
            R.id.tv_yaowei);
            t.tv_tizhong = (ProElement) source.findView(manager, object,
            R.id.tv_tizhong);
            t.tv_submit = (ProElement) source.findView(manager, object,
            R.id.tv_submit);
    }

    /**
     * Nulling every field drops the activity's references to its views. Any handler that still
     * runs after this and touches one of these fields would hit a NullPointerException.
     */
    @Override
    public void unBind(T t) {
            t.iv_male = null;
            t.iv_female = null;
            t.ll_action_birthday = null;
            t.ll_action_shengao = null;
            t.ll_action_yaowei = null;
            t.ll_action_tizhong = null;
            t.ll_action_renqun = null;
            t.ll_action_huodong = null;
            t.tv_qiangdu = null;
            t.tv_renqun = null;
            t.tv_birthday = null;
            t.tv_shengao = null;
            t.tv_yaowei = null;
            t.tv_tizhong = null;
            t.tv_submit = null;
    }
}
