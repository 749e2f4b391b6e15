/*
 * Fills the tl_main, vp_main and ll_search_box fields of a YinshiAddActivity with views found by
 * layout id, casting each one to ProElement. unBind sets all three fields back to null.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class YinshiAddActivity$MQBinder<T extends YinshiAddActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager mq, MQBinderManager.MQBinderSource mqBinderSource, Object mqObject, T viewModel) {
        viewModel.tl_main = (ProElement) mqBinderSource.findView(mq, mqObject, R.id.tl_main);
        viewModel.vp_main = (ProElement) mqBinderSource.findView(mq, mqObject, R.id.vp_main);
        viewModel.ll_search_box = (ProElement) mqBinderSource.findView(mq, mqObject, R.id.ll_search_box);
    }

    @Override
    public void unBind(T viewModel) {
        viewModel.tl_main = null;
        viewModel.vp_main = null;
        viewModel.ll_search_box = null;
    }
}
