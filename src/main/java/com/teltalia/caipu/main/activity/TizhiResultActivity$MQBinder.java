/*
 * Puts the five ProElement views that TizhiResultActivity marks with MQBindElement into its
 * fields, and clears them again. bind finds each view by its resource id through the given
 * MQBinderSource and casts it to ProElement. unBind sets every one of those fields back to null,
 * so the activity must not use them after unbinding.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TizhiResultActivity$MQBinder<T extends TizhiResultActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object source_value, T tActivity) {
        tActivity.tv_tizhi_name = (ProElement)source.findView(manager, source_value, R.id.tv_tizhi_name);
        tActivity.tv_tizhi_zongti = (ProElement)source.findView(manager, source_value, R.id.tv_tizhi_zongti);
        tActivity.layout_tizhi = (ProElement)source.findView(manager, source_value, R.id.layout_tizhi);
        tActivity.btn_retest = (ProElement)source.findView(manager, source_value, R.id.btn_retest);
        tActivity.btn_share_test = (ProElement)source.findView(manager, source_value, R.id.btn_share_test);
    }

    @Override
    public void unBind(T tActivity) {
        tActivity.tv_tizhi_name = null;
        tActivity.tv_tizhi_zongti = null;
        tActivity.layout_tizhi = null;
        tActivity.btn_retest = null;
        tActivity.btn_share_test = null;
    }
}
