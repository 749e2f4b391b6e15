/*
 * Connects JianyiActivity's view fields to the views of its layout, and disconnects them again.
 * bind looks up each resource id through $$.findView, passing the manager $ and the source object
 * $$$, and stores the result in the matching field. unBind sets each of those same 23 fields to
 * null, so the activity stops holding the views. Both methods list the fields in the same order,
 * and a field added to the activity needs a line in each.
 */
package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * T is bounded by JianyiActivity, so a subclass can use this binder too. The fields it writes are
 * package-private, which is why the binder sits in the activity's package.
 */
public class JianyiActivity$MQBinder<T extends JianyiActivity> implements MQBinderManager.MQBinder<T>{

	@Override public void bind(MQManager $, MQBinderManager.MQBinderSource $$, Object $$$, T object){
		object.tv_zidingyi = ($$.findView($,$$$,R.id.tv_zidingyi));
		object.rl_nav = ($$.findView($,$$$,R.id.rl_nav));
		object.ll_top_box = ($$.findView($,$$$,R.id.ll_top_box));
		// This is the one field whose name differs from its id: svMain takes the view with id
		// sv_main.
		object.svMain = ($$.findView($,$$$,R.id.sv_main));
		object.tv_tizhong = ($$.findView($,$$$,R.id.tv_tizhong));
		object.tv_zhuangtai = ($$.findView($,$$$,R.id.tv_zhuangtai));
		object.tv_qiangdu = ($$.findView($,$$$,R.id.tv_qiangdu));
		object.donut_danbai_progress = ($$.findView($,$$$,R.id.donut_danbai_progress));
		object.tv_weather = ($$.findView($,$$$,R.id.tv_weather));
		object.iv_weather = ($$.findView($,$$$,R.id.iv_weather));
		object.tv_city = ($$.findView($,$$$,R.id.tv_city));
		object.tv_desp = ($$.findView($,$$$,R.id.tv_desp));
		object.ll_tuijian = ($$.findView($,$$$,R.id.ll_tuijian));
		object.donut_zhifang_progress = ($$.findView($,$$$,R.id.donut_zhifang_progress));
		object.donut_shui_progress = ($$.findView($,$$$,R.id.donut_shui_progress));
		object.tv_sum = ($$.findView($,$$$,R.id.tv_sum));
		object.tv_danbai = ($$.findView($,$$$,R.id.tv_danbai));
		object.tv_zhifang = ($$.findView($,$$$,R.id.tv_zhifang));
		object.tv_shui = ($$.findView($,$$$,R.id.tv_shui));
		object.iv_edit = ($$.findView($,$$$,R.id.iv_edit));
		object.wv_main = ($$.findView($,$$$,R.id.wv_main));
		object.iv_back = ($$.findView($,$$$,R.id.iv_back));
		object.tv_huan = ($$.findView($,$$$,R.id.tv_huan));
	}

	@Override public void unBind(T object){
		object.tv_zidingyi = null;
		object.rl_nav = null;
		object.ll_top_box = null;
		object.svMain = null;
		object.tv_tizhong = null;
		object.tv_zhuangtai = null;
		object.tv_qiangdu = null;
		object.donut_danbai_progress = null;
		object.tv_weather = null;
		object.iv_weather = null;
		object.tv_city = null;
		object.tv_desp = null;
		object.ll_tuijian = null;
		object.donut_zhifang_progress = null;
		object.donut_shui_progress = null;
		object.tv_sum = null;
		object.tv_danbai = null;
		object.tv_zhifang = null;
		object.tv_shui = null;
		object.iv_edit = null;
		object.wv_main = null;
		object.iv_back = null;
		object.tv_huan = null;
	}
}
