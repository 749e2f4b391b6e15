/*
 * Fills CameraResultDialog's three view fields by finding each id through the binder source and
 * casting the view to ProElement; unBind sets them back to null. The ids match the fields'
 * @MQBindElement annotations.
 */
package com.teltalia.caipu.main.dialog;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CameraResultDialog$MQBinder <T extends CameraResultDialog>implements MQBinderManager.MQBinder<T> {

    public void bind(MQManager $, MQBinderManager.MQBinderSource $$, Object $$$, T target) {
        target.rvMain= (ProElement) ($$.findView($,$$$,R.id.rv_main));
        target.ivBack= (ProElement) ($$.findView($,$$$,R.id.iv_back));
        target.layout_empty= (ProElement) ($$.findView($,$$$,R.id.layout_empty));

    }

    public void unBind(T target) {
        target.rvMain= (null);
        target.ivBack= (null);
        target.layout_empty= (null);

    }
}
