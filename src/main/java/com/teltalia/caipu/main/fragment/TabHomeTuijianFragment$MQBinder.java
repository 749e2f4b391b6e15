/*
 * Wires the views of the home recommendation fragment to its fields and later clears them. bind
 * looks up each layout id through the MQBinderSource and stores the result, cast to ProElement, in
 * the fragment field of the same id. unBind sets those same fields back to null. bind has to run
 * before any fragment code reads the fields, because onInit uses them straight away.
 */
package com.teltalia.caipu.main.fragment;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * The type bound lets the same binder fill any subclass of the fragment. The fields it writes are
 * package-private, so this class has to stay in the fragment's package.
 */
public class TabHomeTuijianFragment$MQBinder <T extends TabHomeTuijianFragment> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(final MQManager manager, final MQBinderManager.MQBinderSource source, final Object target, final T instance) {
        // Each lookup passes the same manager and target, and only the id changes. If findView
        // returns an object that is not a ProElement, the cast throws ClassCastException; a null
        // result passes the cast and is stored as null.
        instance.llSearch = (ProElement)source.findView(manager, target, R.id.ll_search);
        instance.llHomeSearch = (ProElement)source.findView(manager, target, R.id.ll_home_search);
        instance.ivMyCookbook = (ProElement)source.findView(manager, target, R.id.iv_my_cookbook);
        instance.tvMyCookbook = (ProElement)source.findView(manager, target, R.id.tv_my_cookbook);
        instance.tvDate = (ProElement)source.findView(manager, target, R.id.tv_date);
        instance.tvNongli = (ProElement)source.findView(manager, target, R.id.tv_nongli);
        instance.tvJieqi = (ProElement)source.findView(manager, target, R.id.tv_jieqi);
        instance.tvDu1 = (ProElement)source.findView(manager, target, R.id.tv_du_1);
        instance.tvDu2 = (ProElement)source.findView(manager, target, R.id.tv_du_2);
        instance.tvAddress = (ProElement)source.findView(manager, target, R.id.tv_address);
        instance.tvCreate = (ProElement)source.findView(manager, target, R.id.tv_create);
        instance.ivZaocan = (ProElement)source.findView(manager, target, R.id.iv_zaocan);
        instance.ivWucan = (ProElement)source.findView(manager, target, R.id.iv_wucan);
        instance.ivWancan = (ProElement)source.findView(manager, target, R.id.iv_wancan);
        instance.swipCardsView = (ProElement)source.findView(manager, target, R.id.swip_cards_view);
        instance.tvYi = (ProElement)source.findView(manager, target, R.id.tv_yi);
        instance.tvJi = (ProElement)source.findView(manager, target, R.id.tv_ji);
        instance.llHeader = (ProElement)source.findView(manager, target, R.id.ll_header);
        instance.ivWeather = (ProElement)source.findView(manager, target, R.id.iv_weather);
        instance.iv_shibie = (ProElement)source.findView(manager, target, R.id.iv_shibie);
        instance.llYijiBox = (ProElement)source.findView(manager, target, R.id.ll_yiji_box);
        instance.layout_tizhi = (ProElement)source.findView(manager, target, R.id.layout_tizhi);
        instance.tv_my_tizhi = (ProElement)source.findView(manager, target, R.id.tv_my_tizhi);
        instance.layout_health = (ProElement)source.findView(manager, target, R.id.layout_health);
        instance.tv_my_health_progress = (ProElement)source.findView(manager, target, R.id.tv_my_health_progress);
    }

    @Override
    public void unBind(final T instance) {
        // This list has to match the bind list field for field. A field added to the fragment with
        // @MQBindElement needs a line in both methods, or it stays unset or keeps its view
        // reference after unbinding.
        instance.llSearch = null;
        instance.llHomeSearch = null;
        instance.ivMyCookbook = null;
        instance.tvMyCookbook = null;
        instance.tvDate = null;
        instance.tvNongli = null;
        instance.tvJieqi = null;
        instance.tvDu1 = null;
        instance.tvDu2 = null;
        instance.tvAddress = null;
        instance.tvCreate = null;
        instance.ivZaocan = null;
        instance.ivWucan = null;
        instance.ivWancan = null;
        instance.swipCardsView = null;
        instance.tvYi = null;
        instance.tvJi = null;
        instance.llHeader = null;
        instance.ivWeather = null;
        instance.iv_shibie = null;
        instance.llYijiBox = null;
        instance.layout_tizhi = null;
        instance.tv_my_tizhi = null;
        instance.layout_health = null;
        instance.tv_my_health_progress = null;
    }
}
