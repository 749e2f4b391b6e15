/*
 * Fills the view fields of a TabHomeTuijianV1Fragment host: bind looks up each of six views by its
 * resource id through the MQ binder source and casts it to ProElement, and unBind sets the same
 * six fields back to null so the host no longer holds its view references.
 */
package com.teltalia.caipu.main.fragment;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TabHomeTuijianV1Fragment$MQBinder<T extends TabHomeTuijianV1Fragment> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object target, T host) {
        // Each cast assumes findView returns a ProElement for that id, so every listed id must map
        // to such an element in the layout.
        host.ivActionScan = (ProElement) source.findView(manager, target, R.id.iv_action_scan);
        host.ivActionAdd = (ProElement) source.findView(manager, target, R.id.iv_action_add);
        host.rlSearchBox = (ProElement) source.findView(manager, target, R.id.rl_search_box);
        host.llActionSearch = (ProElement) source.findView(manager, target, R.id.ll_action_search);
        host.rlMain = (ProElement) source.findView(manager, target, R.id.rl_main);
        host.rvMain = (ProElement) source.findView(manager, target, R.id.rv_main);
    }

    @Override
    public void unBind(T host) {
        host.ivActionScan = null;
        host.ivActionAdd = null;
        host.rlSearchBox = null;
        host.llActionSearch = null;
        host.rlMain = null;
        host.rvMain = null;
    }
}
