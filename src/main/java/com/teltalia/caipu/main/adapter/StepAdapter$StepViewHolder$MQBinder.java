/*
 * Fills a StepViewHolder's step number, image and description fields from the row layout by id,
 * casting each found view to ProElement. unBind sets all three back to null so the holder no
 * longer holds the views.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class StepAdapter$StepViewHolder$MQBinder<T extends StepAdapter.StepViewHolder> implements MQBinderManager.MQBinder<T> {


    @Override
    public void bind(MQManager mq, MQBinderManager.MQBinderSource src, Object ctx, T holder) {
        holder.tvStepNum = (ProElement) src.findView(mq, ctx, R.id.tv_step_num);
        holder.ivPic = (ProElement) src.findView(mq, ctx, R.id.iv_pic);
        holder.tvDesp = (ProElement) src.findView(mq, ctx, R.id.tv_desp);
    }

    @Override
    public void unBind(T holder) {
        holder.tvStepNum = null;
        holder.ivPic = null;
        holder.tvDesp = null;
    }

}
