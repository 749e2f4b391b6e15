/*
 * Fills and clears the six view fields of the task screen. bind looks up each field by its layout
 * id through the given binder source and casts it to ProElement, and unBind sets each of those
 * fields back to null.
 */
package com.teltalia.community.main.activity;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TaskActivity$MQBinder<T extends TaskActivity> implements MQBinderManager.MQBinder<T> {
  @Override
  public void bind(MQManager _mq, MQBinderManager.MQBinderSource _source,
                   Object _activityOrView, T target) {
    target.bv_main = (ProElement)_source.findView(_mq, _activityOrView, R.id.bv_main);
    // Several field names differ from their ids: rvDayTask takes rv_day_task, rvNewUserTask takes
    // rv_newuser_task, and llNewTask takes ll_new_task. Renaming a field in TaskActivity means
    // changing it here too.
    target.rvDayTask = (ProElement)_source.findView(_mq, _activityOrView, R.id.rv_day_task);
    target.llActivityTask = (ProElement)_source.findView(_mq, _activityOrView, R.id.ll_activity_task);
    target.llNewTask = (ProElement)_source.findView(_mq, _activityOrView, R.id.ll_new_task);
    target.rvNewUserTask = (ProElement)_source.findView(_mq, _activityOrView, R.id.rv_newuser_task);
    target.rv_activity_task = (ProElement)_source.findView(_mq, _activityOrView, R.id.rv_activity_task);
  }

  @Override
  public void unBind(final T target) {
    target.bv_main = null;
    target.rvDayTask = null;
    target.llActivityTask = null;
    target.llNewTask = null;
    target.rvNewUserTask = null;
    target.rv_activity_task = null;
  }
}
