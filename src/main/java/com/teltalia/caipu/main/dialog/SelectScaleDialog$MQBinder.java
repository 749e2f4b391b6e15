/*
 * Fills the eight view fields of SelectScaleDialog from the inflated layout, and resets them to
 * null on unbind. The dialog's setters test hs_main, tv_title, tv_danwei and ll_duizhao for null.
 * Those tests decide whether a setter only stores its value or also pushes it to the view.
 */
package com.teltalia.caipu.main.dialog;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class SelectScaleDialog$MQBinder<T extends SelectScaleDialog> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object res, T t) {
        t.rl_back = (ProElement) source.findView($, res,R.id.rl_back);
        t.tv_cancel = (ProElement) source.findView($, res,R.id.tv_cancel);
        t.tv_submit = (ProElement) source.findView($, res,R.id.tv_submit);
        t.tv_title = (ProElement) source.findView($, res,R.id.tv_title);
        t.hs_main = (ProElement) source.findView($, res,R.id.hs_main);
        t.tv_value = (ProElement) source.findView($, res,R.id.tv_value);
        t.tv_danwei = (ProElement) source.findView($, res,R.id.tv_danwei);
        t.ll_duizhao = (ProElement) source.findView($, res,R.id.ll_duizhao);
    }

    /**
     * After this, setter calls only update the stored fields, since every bound view is null
     * again.
     */
    @Override
    public void unBind(T t) {
        t.rl_back = null;
        t.tv_cancel = null;
        t.tv_submit = null;
        t.tv_title = null;
        t.hs_main = null;
        t.tv_value = null;
        t.tv_danwei = null;
        t.ll_duizhao = null;
    }
}
