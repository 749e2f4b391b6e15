/*
 * Assigns DuizhaoDialog's ll_back from the view with that id, cast to ProElement, and sets it back
 * to null in unBind.
 */
package com.teltalia.caipu.main.dialog;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class DuizhaoDialog$MQBinder <T extends DuizhaoDialog>implements MQBinderManager.MQBinder<T> {

    public void bind(MQManager $, MQBinderManager.MQBinderSource $$, Object $$$, T target) {
        target.ll_back= (ProElement) ($$.findView($,$$$,R.id.ll_back));

    }

    public void unBind(T target) {
        target.ll_back= (null);

    }
}
