package com.teltalia.caipu.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class HomeActivity$MQBinder<T extends HomeActivity>
implements MQBinderManager.MQBinder<T> {

	@Override
	public void bind(MQManager manager, MQBinderManager.MQBinderSource binderSource, Object target, T activity) {
		activity.rlStepBox2 = (ProElement)binderSource.findView(manager, target, R.id.rl_step_box_2);
		activity.rlStepBox2_1 = (ProElement)binderSource.findView(manager, target, R.id.rl_step_box_2_1);
		activity.rlStepBox2_2 = (ProElement)binderSource.findView(manager, target, R.id.rl_step_box_2_2);
		activity.rlStepBox1 = (ProElement)binderSource.findView(manager, target, R.id.rl_step_box_1);
		activity.rlStepBox1_1 = (ProElement)binderSource.findView(manager, target, R.id.rl_step_box_1_1);
		activity.rlStepBox1_2 = (ProElement)binderSource.findView(manager, target, R.id.rl_step_box_1_2);
		activity.rlStepBox1_3 = (ProElement)binderSource.findView(manager, target, R.id.rl_step_box_1_3);
		activity.rlStepBox1_4 = (ProElement)binderSource.findView(manager, target, R.id.rl_step_box_1_4);
		activity.tab_bar_main = (ProElement)binderSource.findView(manager, target, R.id.tab_bar_main);
	}

	@Override
	public void unBind(T activity) {
		activity.rlStepBox2 = null;
		activity.rlStepBox2_1 = null;
		activity.rlStepBox2_2 = null;
		activity.rlStepBox1 = null;
		activity.rlStepBox1_1 = null;
		activity.rlStepBox1_2 = null;
		activity.rlStepBox1_3 = null;
		activity.rlStepBox1_4 = null;
		activity.tab_bar_main = null;
	}

}
