/*
 * Reports app usage to Baidu's StatService. onStartApp configures and starts the service and logs
 * event "1". onOpenHome classifies each home-screen visit as a new or returning user, using the
 * last open date kept by the app property manager. The remaining event methods forward to
 * StatService only while AppConfig.TIP_SWITCH is true.
 */
package com.teltalia.caipu.manager.main.impls;

import com.baidu.mobstat.StatService;
import com.teltalia.caipu.core.config.AppConfig;
import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.app.interfaces.IAppPropManager;
import com.teltalia.caipu.manager.main.interfaces.ITongjiManager;

import m.query.main.MQManager;

/**
 * 统计工具管理器-百度统计
 */
public class BaiduTongjiManager extends BaseManager implements ITongjiManager {
    public BaiduTongjiManager(MQManager $) {
        super($);
    }

    @Override
    public void onOpenHome() {
        IAppPropManager p = ManagerFactory.instance($).createAppPropManager();
        // Dates are compared as "yyyy-MM-dd" strings, so the check works per calendar day. A blank
        // stored value sends events 2 and 3, a different day sends 2 and 4, and a second visit on
        // the same day sends nothing.
        String lastDate = p.getOpenAppDate();
        String today = $.util().date().toString($.util().date().now(), "yyyy-MM-dd");
        if ($.util().str().isNotBlank(lastDate)) {
            // 如果最后打开APP时间不等于今天，那么就是老用户
            if (!lastDate.equals(today)) {
                onEvent("2", "进入首页");
                onEvent("4", "老用户进入首页");
                p.setOpenAppDate(today);
            }
        } else {
            // 说明是新用户
            onEvent("2", "进入首页");
            onEvent("3", "新用户进入首页");
            p.setOpenAppDate(today);
        }
    }

    @Override
    public void onStartApp() {
        String channel = ManagerFactory.instance($).createAppManager().channel();
        StatService.setOn($.getContext(), 1);
        // The channel is sent only when the switch is on and the app manager reports one.
        if (AppConfig.TIP_SWITCH && channel != null) {
            StatService.setAppChannel($.getContext(), channel, true);
        }
        StatService.start($.getContext());
        // This start event calls StatService directly, so unlike onEvent it is sent whatever
        // TIP_SWITCH holds.
        StatService.onEvent($.getContext(), "1", "用户启动APP");
    }

    @Override
    public void onEvent(String eventId, String desc) {
        if (AppConfig.TIP_SWITCH == false) return;
        StatService.onEvent($.getContext(), eventId, desc);
    }

    @Override
    public void onEventStart(String eventId, String eventName) {
        if (AppConfig.TIP_SWITCH == false) return;
        StatService.onEventStart($.getContext(), eventId, eventName);
    }

    @Override
    public void onEventEnd(String eventId, String eventName) {
        if (AppConfig.TIP_SWITCH == false) return;
        StatService.onEventEnd($.getContext(), eventId, eventName);
    }
}
