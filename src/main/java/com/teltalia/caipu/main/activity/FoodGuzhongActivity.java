/*
 * Shows a food weight estimate screen whose tab bar opens on a tab chosen by the caller. open
 * stores the tab index as the "default_tab" intent extra, and onInit reads it back through
 * getDefaultTab to select that tab.
 */
package com.teltalia.caipu.main.activity;

import android.content.Intent;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

public class FoodGuzhongActivity extends BaseActivity {

	//Tab默认参数
	public static final int TabCreate = 0;
	public static final int TabCollection = 1;

	@MQBindElement(R.id.tl_main)
	ProElement tlMain;


	@Override
	protected int onLayout () {
		return R.layout.activity_guzhong;
	}

	@Override
	protected void onInit () {
		this.showNavBar("食物重量估算",true);
		tlMain.toTabBarLayout().setDefaultTab(getDefaultTab());
	}

	/**
	 * [辅助函数]取得默认指定的Tab
	 *
	 * @return 默认Tab
	 */
	int getDefaultTab() {
		// A missing extra gives 0, which is the same value as TabCreate.
		return getIntent().getIntExtra("default_tab", 0);
	}

	/**
	 * [静态函数]打开食物重量估算页面
	 *
	 * @param defaultTab Tab
	 */
	public static void open(MQManager manager, int defaultTab) {
		Intent intent = new Intent(manager.getContext(), FoodGuzhongActivity.class);
		intent.putExtra("default_tab", defaultTab);
		manager.getActivity(BaseActivity.class).startActivityAnimate(intent);
	}


}
