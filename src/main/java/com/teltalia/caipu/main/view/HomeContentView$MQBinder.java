/*
 * Binds a HomeContentView's element fields to the views in its layout, and clears them again. bind
 * looks up each view by its resource id through the binder source, casts it to ProElement and
 * stores it in the field of the same name. unBind sets that same list of fields back to null, in
 * the same order. HomeContentView's onInit and the methods it calls use these fields without null
 * checks, so bind has to run before them.
 */
package com.teltalia.caipu.main.view;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * The type bound lets one binder serve HomeContentView and its subclasses. It writes the view's
 * package-private fields directly, so it has to stay in the view's package.
 */
public class HomeContentView$MQBinder<T extends HomeContentView> implements m.query.manager.MQBinderManager.MQBinder<T> {

    /**
     * Every lookup passes the same manager and params unchanged and differs only in the resource
     * id. A null result casts cleanly and leaves its field null, while a non-ProElement result
     * throws ClassCastException. A new MQBindElement field in the view needs a matching line here
     * and in unBind.
     */
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object params, T view) {
        view.banner = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.banner);
        view.tvZaocan = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.tv_zaocan);
        view.tvWancan = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.tv_wancan);
        view.tvWucan = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.tv_wucan);
        view.ivShanshiGengtang = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.iv_shanshi_gengtang);
        view.ivShanshiBaobaocan = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.iv_shanshi_baobaocan);
        view.ivShanshiChuji = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.iv_shanshi_chuji);
        view.ivShanshiXiangshou = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.iv_shanshi_xiangshou);
        view.ivShanshiXiannv = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.iv_shanshi_xiannv);
        view.ivShanshiPinwei = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.iv_shanshi_pinwei);
        view.tvJijieJianyi = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.tv_jijie_jianyi);
        // The card stack is bound as a plain ProElement. The view later converts it with toView
        // into CardStackView or JMCardStackView as each call needs.
        view.cardStackView = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.card_stack_view);
        view.rl_kouwei = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.rl_kouwei);
        view.rl_jilu = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.rl_jilu);
        view.tv_kouwei = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.tv_kouwei);
        view.tv_more_shiliao = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.tv_more_shiliao);
        view.layout_kqky = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.layout_kqky);
        view.layout_gmks = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.layout_gmks);
        view.layout_xrbs = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.layout_xrbs);
        view.layout_jj = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.layout_jj);
        view.layout_tj = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.layout_tj);
        view.layout_tfszt = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.layout_tfszt);
        view.layout_xhbl = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.layout_xhbl);
        view.layout_pfgz = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.layout_pfgz);
        view.tv_danbai = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.tv_danbai);
        view.tv_tanshui = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.tv_tanshui);
        view.tv_zhifang = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.tv_zhifang);
        view.tv_bmi_status = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.tv_bmi_status);
        view.tv_bmi = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.tv_bmi);
        view.rl_zucai = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.rl_zucai);
        view.ll_action_jianyi = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.ll_action_jianyi);
        view.ll_action_jiankang = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.ll_action_jiankang);
        view.tv_jilu = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.tv_jilu);
        view.llYijiBox = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.ll_yiji_box);
        view.tvYi = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.tv_yi);
        view.tvJi = (com.teltalia.caipu.main.ProElement) source.findView($, params, R.id.tv_ji);
    }

    /**
     * Clears exactly the fields that bind sets, so the view no longer holds its layout's elements.
     * After this, any click handler or async callback in the view that still runs would find these
     * fields null.
     */
    @SuppressWarnings("all")
    @Override
    public void unBind(T view) {
        view.banner = null;
        view.tvZaocan = null;
        view.tvWancan = null;
        view.tvWucan = null;
        view.ivShanshiGengtang = null;
        view.ivShanshiBaobaocan = null;
        view.ivShanshiChuji = null;
        view.ivShanshiXiangshou = null;
        view.ivShanshiXiannv = null;
        view.ivShanshiPinwei = null;
        view.tvJijieJianyi = null;
        view.cardStackView = null;
        view.rl_kouwei = null;
        view.rl_jilu = null;
        view.tv_kouwei = null;
        view.tv_more_shiliao = null;
        view.layout_kqky = null;
        view.layout_gmks = null;
        view.layout_xrbs = null;
        view.layout_jj = null;
        view.layout_tj = null;
        view.layout_tfszt = null;
        view.layout_xhbl = null;
        view.layout_pfgz = null;
        view.tv_danbai = null;
        view.tv_tanshui = null;
        view.tv_zhifang = null;
        view.tv_bmi_status = null;
        view.tv_bmi = null;
        view.rl_zucai = null;
        view.ll_action_jianyi = null;
        view.ll_action_jiankang = null;
        view.tv_jilu = null;
        view.llYijiBox = null;
        view.tvYi = null;
        view.tvJi = null;
    }
}
