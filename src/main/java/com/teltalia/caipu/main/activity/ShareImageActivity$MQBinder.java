/*
 * Binds the six view fields of the share-image screen by layout id and clears them again. bind
 * casts each lookup from the binder source to ProElement; unBind nulls the same six fields, so
 * after unbinding the activity holds none of these views.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ShareImageActivity$MQBinder<T extends ShareImageActivity> implements MQBinderManager.MQBinder<T> {
    
    
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource manager_source, Object manager_sourceObject, T bindTarget) {
        bindTarget.ivImage = (ProElement)manager_source.findView(manager, manager_sourceObject, R.id.iv_image);
        bindTarget.ivSave = (ProElement)manager_source.findView(manager, manager_sourceObject, R.id.iv_save);
        bindTarget.tvSave = (ProElement)manager_source.findView(manager, manager_sourceObject, R.id.tv_save);
        bindTarget.llActionBack = (ProElement)manager_source.findView(manager, manager_sourceObject, R.id.ll_action_back);
        // Fills the field spelled llActionshare from the ll_action_share id; the name must match
        // the activity's field exactly.
        bindTarget.llActionshare = (ProElement)manager_source.findView(manager, manager_sourceObject, R.id.ll_action_share);
        bindTarget.llActionSave = (ProElement)manager_source.findView(manager, manager_sourceObject, R.id.ll_action_save);
    }

    @Override
    public void unBind(T bindTarget) {
        bindTarget.ivImage = null;
        bindTarget.ivSave = null;
        bindTarget.tvSave = null;
        bindTarget.llActionBack = null;
        bindTarget.llActionshare = null;
        bindTarget.llActionSave = null;
        
    }
    
}
