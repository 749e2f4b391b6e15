/*
 * Attaches the web page screen's web layout, network-failure panel and refresh button to the
 * activity's fields by layout id, without casting; unBind nulls the same three fields.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class NextActivity$MQBinder<T extends NextActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource finder, Object source, T activity) {
        activity.wlMain = finder.findView($, source, R.id.wl_main);
        activity.llNetworkFail = finder.findView($, source, R.id.ll_network_fail);
        activity.btnRefresh = finder.findView($, source, R.id.btn_refresh);
    }

    @Override
    public void unBind(T activity) {
        activity.wlMain = null;
        activity.llNetworkFail = null;
        activity.btnRefresh = null;
    }
}
