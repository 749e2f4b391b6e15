/*
 * Fills the six view fields of a ClockItemViewHolder by looking up each layout id through the
 * given MQBinderSource and casting the result to ProElement. unBind clears the same six fields.
 * The field names and ids must match the holder's MQBindElement annotations.
 */
package com.teltalia.clock.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * The type bound lets one binder fill subclasses of the holder too.
 */
public class ClockItemAdapter$ClockItemViewHolder$MQBinder<T extends ClockItemAdapter.ClockItemViewHolder> implements MQBinderManager.MQBinder<T> {
    public ClockItemAdapter$ClockItemViewHolder$MQBinder() {   }

    public void bind(MQManager mqManager, MQBinderManager.MQBinderSource source, Object o, T bindInfo) {
        // The cast throws ClassCastException if the element found is not a ProElement.
        bindInfo.ll_main_box = (ProElement)source.findView(mqManager, o, R.id.ll_main_box);
        bindInfo.iv_cover = (ProElement)source.findView(mqManager, o, R.id.iv_cover);
        bindInfo.tv_title = (ProElement)source.findView(mqManager, o, R.id.tv_title);
        bindInfo.tv_price = (ProElement)source.findView(mqManager, o, R.id.tv_price);
        bindInfo.tv_users = (ProElement)source.findView(mqManager, o, R.id.tv_users);
        bindInfo.tv_state = (ProElement)source.findView(mqManager, o, R.id.tv_state);
    }

    /**
     * Nulls every field so the holder drops its view references.
     */
    public void unBind(T bindInfo) {
        bindInfo.ll_main_box = null;
        bindInfo.iv_cover = null;
        bindInfo.tv_title = null;
        bindInfo.tv_price = null;
        bindInfo.tv_users = null;
        bindInfo.tv_state = null;
    }
}
