/*
 * Copies the evaluation page's views into PingceActivity's ProElement fields on bind, looking each
 * id up through the given MQBinderSource and casting it to ProElement. unBind clears the same
 * seven fields, so both methods must list the same fields.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class PingceActivity$MQBinder<T extends PingceActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object object, T t) {
            t.tv_yi_nl = (ProElement) source.findView(manager, object,
            R.id.tv_yi_nl);
            t.tv_hao_nl = (ProElement) source.findView(manager, object,
            R.id.tv_hao_nl);
            t.tv_socre = (ProElement) source.findView(manager, object,
            R.id.tv_socre);
            t.nav_box = (ProElement) source.findView(manager, object,
            R.id.nav_box);
            // The field is named wlMain but bound to R.id.wv_main, matching the annotation in
            // PingceActivity.
            t.wlMain = (ProElement) source.findView(manager, object,
            R.id.wv_main);
            t.iv_changqi = (ProElement) source.findView(manager, object,
            R.id.iv_changqi);
            t.tv_tishi = (ProElement) source.findView(manager, object,
            R.id.tv_tishi);
    }

    @Override
    public void unBind(T t) {
            t.tv_yi_nl = null;
            t.tv_hao_nl = null;
            t.tv_socre = null;
            t.nav_box = null;
            t.wlMain = null;
            t.iv_changqi = null;
            t.tv_tishi = null;
    }
}
