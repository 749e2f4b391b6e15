/*
 * Copies the three views that SelectRenqunDialog marks with @MQBindElement out of the inflated
 * layout into its fields, and nulls them again on unbind.
 */
package com.teltalia.caipu.main.dialog;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class SelectRenqunDialog$MQBinder<T extends SelectRenqunDialog> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object res, T t) {
        t.tv_cancel = (ProElement) source.findView($, res,R.id.tv_cancel);
        t.tv_submit = (ProElement) source.findView($, res,R.id.tv_submit);
        t.ll_tag_box = (ProElement) source.findView($, res,R.id.ll_tag_box);
    }

    /**
     * Once this has run, SelectRenqunDialog.setSelect sees a null ll_tag_box and returns without
     * doing anything.
     */
    @Override
    public void unBind(T t) {
        t.tv_cancel = null;
        t.tv_submit = null;
        t.ll_tag_box = null;
    }
}
