/*
 * Binds the seven view fields of the ingredient search screen by layout id and clears them again.
 * bind looks up each id through the binder source and casts the result to ProElement; unBind nulls
 * the same seven fields.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class SearchIngredientsActivity$MQBinder<T extends SearchIngredientsActivity> implements MQBinderManager.MQBinder<T> {
    
    
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource manager_source, Object manager_sourceObject, T bindTarget) {
        // Each cast expects findView to return a ProElement for that id; any other type throws
        // ClassCastException while binding.
        bindTarget.llBox = (ProElement)manager_source.findView(manager, manager_sourceObject, R.id.ll_box);
        bindTarget.wlNeed = (ProElement)manager_source.findView(manager, manager_sourceObject, R.id.wl_need);
        bindTarget.rvSearchResult = (ProElement)manager_source.findView(manager, manager_sourceObject, R.id.rv_search_result);
        bindTarget.llGuessBox = (ProElement)manager_source.findView(manager, manager_sourceObject, R.id.ll_guess_box);
        bindTarget.etKeyword = (ProElement)manager_source.findView(manager, manager_sourceObject, R.id.et_keyword);
        bindTarget.ivClose = (ProElement)manager_source.findView(manager, manager_sourceObject, R.id.iv_close);
        bindTarget.ivSearch = (ProElement)manager_source.findView(manager, manager_sourceObject, R.id.iv_search);
    }

    @Override
    public void unBind(T bindTarget) {
        // The fields set in bind are nulled here, one for one, so the activity stops holding its
        // views after unbinding.
        bindTarget.llBox = null;
        bindTarget.wlNeed = null;
        bindTarget.rvSearchResult = null;
        bindTarget.llGuessBox = null;
        bindTarget.etKeyword = null;
        bindTarget.ivClose = null;
        bindTarget.ivSearch = null;
        
    }
    
}
