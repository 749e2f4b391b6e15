/*
 * Declares void event hooks for app start, home opening and tagged events, each tagged event
 * taking a tagCls and tagJson string.
 */
package com.teltalia.caipu.manager.main.interfaces;

public interface ITongjiManager {

    void onOpenHome();

    void onStartApp();

    void onEvent(String tagCls,String tagJson);

    void onEventStart(String tagCls,String tagJson);

    void onEventEnd(String tagCls,String tagJson);
}
