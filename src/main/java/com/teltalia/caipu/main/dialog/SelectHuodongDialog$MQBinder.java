/*
 * Binds SelectHuodongDialog's list and its cancel and submit elements by id, casting each found
 * view to ProElement; unBind sets all three back to null. The ids match the fields' @MQBindElement
 * annotations.
 */
package com.teltalia.caipu.main.dialog;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class SelectHuodongDialog$MQBinder <T extends SelectHuodongDialog>implements MQBinderManager.MQBinder<T> {

    public void bind(MQManager $, MQBinderManager.MQBinderSource $$, Object $$$, T target) {
        target.rv_main= (ProElement) ($$.findView($,$$$,R.id.rv_main));
        target.tv_cancel= (ProElement) ($$.findView($,$$$,R.id.tv_cancel));
        target.tv_submit= (ProElement) ($$.findView($,$$$,R.id.tv_submit));

    }

    public void unBind(T target) {
        target.rv_main= (null);
        target.tv_cancel= (null);
        target.tv_submit= (null);

    }
}
