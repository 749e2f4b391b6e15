/*
 * Fills and clears the eight ProElement fields of an EditStepAdapter.EditStepViewHolder, pairing
 * each field with the view id that its @MQBindElement annotation names. bind looks up each view
 * through the given MQBinderSource, using the supplied manager and root object. unBind sets the
 * same eight fields back to null, so a holder has to be bound again before onBind can use it.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class EditStepAdapter$EditStepViewHolder$MQBinder<T extends EditStepAdapter.EditStepViewHolder> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object object, T viewHolder) {
        // Each lookup result is cast to ProElement, so an id that resolves to another element type
        // fails here with a ClassCastException.
        viewHolder.rlStepBox= (ProElement) source.findView(manager,object, R.id.rl_step_box);
        viewHolder.tvStepNum= (ProElement) source.findView(manager,object, R.id.tv_step_num);
        viewHolder.etStepDescription= (ProElement) source.findView(manager,object, R.id.et_step_description);
        viewHolder.llAddSetpImage= (ProElement) source.findView(manager,object, R.id.ll_add_setp_image);
        viewHolder.ivStepPicture= (ProElement) source.findView(manager,object, R.id.iv_step_picture);
        viewHolder.rlAddSetpImageBox= (ProElement) source.findView(manager,object, R.id.rl_add_setp_image_box);
        viewHolder.ivOrder= (ProElement) source.findView(manager,object, R.id.iv_order);
        viewHolder.ivDelete= (ProElement) source.findView(manager,object, R.id.iv_delete);
    }

    @Override
    public void unBind(T viewHolder) {
        viewHolder.rlStepBox = null;
        viewHolder.tvStepNum = null;
        viewHolder.etStepDescription = null;
        viewHolder.llAddSetpImage = null;
        viewHolder.ivStepPicture = null;
        viewHolder.rlAddSetpImageBox = null;
        viewHolder.ivOrder = null;
        viewHolder.ivDelete = null;
    }
}
