/*
 * Fills and clears the single wlMain field of a YingyangDetailActivity. The found view is stored
 * as an MQElement without a cast, unlike the ProElement binders.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class YingyangDetailActivity$MQBinder<T extends YingyangDetailActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager mq, MQBinderManager.MQBinderSource mqBinderSource, Object mqObject, T viewModel) {
        viewModel.wlMain = mqBinderSource.findView(mq, mqObject, R.id.wlMain);
    }

    @Override
    public void unBind(T viewModel) {
        viewModel.wlMain = null;
    }
}
