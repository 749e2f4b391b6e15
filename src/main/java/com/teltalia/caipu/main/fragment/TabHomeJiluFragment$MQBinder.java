/*
 * Copies view references out of a root view into the fields of a TabHomeJiluFragment (or a
 * subclass) and clears them again. bind looks up 21 layout ids through the given source, casts
 * each result to ProElement and stores it in the field of the same name. unBind sets those same 21
 * fields back to null. The fields are package-private, which lets this class write them from the
 * same package. The list here must match the fragment's MQBindElement fields, or a field stays
 * null.
 */
package com.teltalia.caipu.main.fragment;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TabHomeJiluFragment$MQBinder<T extends TabHomeJiluFragment> implements MQBinderManager.MQBinder<T> {
    /**
     * Each lookup is cast straight to ProElement, so an id missing from the layout or bound to
     * another element type shows up here as null or as a ClassCastException. The fragment
     * dereferences these fields without null checks, so every id must resolve.
     */
    public void bind(MQManager query, MQBinderManager.MQBinderSource source, Object rootView, T t) {
        t.ll_calendar = (ProElement)source.findView(query, rootView, R.id.ll_calendar);
        t.tv_calendar = (ProElement)source.findView(query, rootView, R.id.tv_calendar);
        t.rl_nav = (ProElement)source.findView(query, rootView, R.id.rl_nav);
        t.cv_main = (ProElement)source.findView(query, rootView, R.id.cv_main);
        t.rl_cv = (ProElement)source.findView(query, rootView, R.id.rl_cv);
        t.iv_baogao = (ProElement)source.findView(query, rootView, R.id.iv_baogao);
        t.donut_progress = (ProElement)source.findView(query, rootView, R.id.donut_progress);
        t.tv_yi_nl = (ProElement)source.findView(query, rootView, R.id.tv_yi_nl);
        t.tv_socre = (ProElement)source.findView(query, rootView, R.id.tv_socre);
        t.tv_hao_nl = (ProElement)source.findView(query, rootView, R.id.tv_hao_nl);
        t.tv_jr_ms = (ProElement)source.findView(query, rootView, R.id.tv_jr_ms);
        t.tv_jr_ys = (ProElement)source.findView(query, rootView, R.id.tv_jr_ys);
        t.pb_jrms = (ProElement)source.findView(query, rootView, R.id.pb_jrms);
        t.pb_jrys = (ProElement)source.findView(query, rootView, R.id.pb_jrys);
        t.tv_yundong = (ProElement)source.findView(query, rootView, R.id.tv_yundong);
        t.pb_yundong = (ProElement)source.findView(query, rootView, R.id.pb_yundong);
        t.rl_yundong = (ProElement)source.findView(query, rootView, R.id.rl_yundong);
        t.rl_yinshui = (ProElement)source.findView(query, rootView, R.id.rl_yinshui);
        t.rl_pingce = (ProElement)source.findView(query, rootView, R.id.rl_pingce);
        t.rl_yinshi = (ProElement)source.findView(query, rootView, R.id.rl_yinshi);
        t.tv_changqi = (ProElement)source.findView(query, rootView, R.id.tv_changqi);
    }

    /**
     * Clears exactly the fields that bind filled. Any click handler or async callback in the
     * fragment that runs after this point and touches one of them will see null.
     */
    public void unBind(T t) {
        t.ll_calendar = null;
        t.tv_calendar = null;
        t.rl_nav = null;
        t.cv_main = null;
        t.rl_cv = null;
        t.iv_baogao = null;
        t.donut_progress = null;
        t.tv_yi_nl = null;
        t.tv_socre = null;
        t.tv_hao_nl = null;
        t.tv_jr_ms = null;
        t.tv_jr_ys = null;
        t.pb_jrms = null;
        t.pb_jrys = null;
        t.tv_yundong = null;
        t.pb_yundong = null;
        t.rl_yundong = null;
        t.rl_yinshui = null;
        t.rl_pingce = null;
        t.rl_yinshi = null;
        t.tv_changqi = null;
    }
}
