/*
 * Wires the clock dialog's views by looking up each resource id through the binder source and
 * storing the result in the dialog's package-private field. unBind clears the same fields, so
 * every field written in bind is also released in unBind.
 */
package com.teltalia.clock.dialog;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ClockDialog$MQBinder<T extends ClockDialog> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object target, T dialog) {
        // The field names and ids here must match the dialog's @MQBindElement declarations. Any
        // element added there also needs a line in both methods.
        dialog.tv_desp = ((ProElement)source.findView(manager, target, R.id.tv_desp));
        dialog.tv_title = ((ProElement)source.findView(manager, target, R.id.tv_title));
        dialog.ll_clock_info = ((ProElement)source.findView(manager, target, R.id.ll_clock_info));
        dialog.tv_button = ((ProElement)source.findView(manager, target, R.id.tv_button));
        dialog.iv_close = ((ProElement)source.findView(manager, target, R.id.iv_close));
        dialog.tv_clock_count = ((ProElement)source.findView(manager, target, R.id.tv_clock_count));
        dialog.tv_clock_total_count = ((ProElement)source.findView(manager, target, R.id.tv_clock_total_count));
    }

    @Override
    public void unBind(T dialog) {
        // After unBind, the dialog's update() meets a null tv_title and returns without doing
        // anything.
        dialog.tv_desp = null;
        dialog.tv_title = null;
        dialog.ll_clock_info = null;
        dialog.tv_button = null;
        dialog.iv_close = null;
        dialog.tv_clock_count = null;
        dialog.tv_clock_total_count = null;
    }
}
