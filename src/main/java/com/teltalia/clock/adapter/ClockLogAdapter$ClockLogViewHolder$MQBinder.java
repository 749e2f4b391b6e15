/*
 * Looks up the three text views of a ClockLogViewHolder by id through the MQBinderSource, casts
 * each one to ProElement, and nulls them in unBind. bind and unBind must list the same fields.
 */
package com.teltalia.clock.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ClockLogAdapter$ClockLogViewHolder$MQBinder<T extends ClockLogAdapter.ClockLogViewHolder> implements MQBinderManager.MQBinder<T> {
    public ClockLogAdapter$ClockLogViewHolder$MQBinder() {   }

    public void bind(MQManager mqManager, MQBinderManager.MQBinderSource source, Object o, T bindInfo) {
        // Each lookup uses the same manager and root object o.
        bindInfo.tv_day = (ProElement)source.findView(mqManager, o, R.id.tv_day);
        bindInfo.tv_time = (ProElement)source.findView(mqManager, o, R.id.tv_time);
        bindInfo.tv_desp = (ProElement)source.findView(mqManager, o, R.id.tv_desp);
    }

    /**
     * Nulls every field so the holder drops its view references.
     */
    public void unBind(T bindInfo) {
        bindInfo.tv_day = null;
        bindInfo.tv_time = null;
        bindInfo.tv_desp = null;
    }
}
