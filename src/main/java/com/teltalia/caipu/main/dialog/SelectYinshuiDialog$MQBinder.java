/*
 * Assigns the dialog's box, its eight cup rows, the total label and the cancel button from the
 * inflated layout, and clears them on unbind. SelectYinshuiDialog expects each cup row to hold an
 * image as child 0 and a label as child 1. The image's tag records whether the cup is full, and
 * the dialog reads that tag when a cup is tapped.
 */
package com.teltalia.caipu.main.dialog;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class SelectYinshuiDialog$MQBinder<T extends SelectYinshuiDialog> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object res, T t) {
        // ll_yinshui_box is made visible only after the server's cup list returns.
        t.ll_yinshui_box = (ProElement) source.findView($, res,R.id.ll_yinshui_box);
        t.ll_shui_1 = (ProElement) source.findView($, res,R.id.ll_shui_1);
        t.ll_shui_2 = (ProElement) source.findView($, res,R.id.ll_shui_2);
        t.ll_shui_3 = (ProElement) source.findView($, res,R.id.ll_shui_3);
        t.ll_shui_4 = (ProElement) source.findView($, res,R.id.ll_shui_4);
        t.ll_shui_5 = (ProElement) source.findView($, res,R.id.ll_shui_5);
        t.ll_shui_6 = (ProElement) source.findView($, res,R.id.ll_shui_6);
        t.ll_shui_7 = (ProElement) source.findView($, res,R.id.ll_shui_7);
        t.ll_shui_8 = (ProElement) source.findView($, res,R.id.ll_shui_8);
        t.tv_sum = (ProElement) source.findView($, res,R.id.tv_sum);
        t.tv_cancel = (ProElement) source.findView($, res,R.id.tv_cancel);
    }

    /**
     * Clearing these means a server callback that arrives later would call into null fields.
     */
    @Override
    public void unBind(T t) {
        t.ll_yinshui_box = null;
        t.ll_shui_1 = null;
        t.ll_shui_2 = null;
        t.ll_shui_3 = null;
        t.ll_shui_4 = null;
        t.ll_shui_5 = null;
        t.ll_shui_6 = null;
        t.ll_shui_7 = null;
        t.ll_shui_8 = null;
        t.tv_sum = null;
        t.tv_cancel = null;
    }
}
