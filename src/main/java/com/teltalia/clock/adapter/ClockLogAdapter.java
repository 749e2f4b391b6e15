/*
 * Binds each ClockLogModel to its row: the day number as "第N天", the check-in time in the library's
 * full date-time pattern followed by a success note, and the description. Rows have no click
 * handling.
 */
package com.teltalia.clock.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.clock.model.ClockLogModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.utils.DateUtils;

/**
 * 我的战绩：one check-in per row, drawn along the timeline of ClockLogActivity.
 */
public class ClockLogAdapter extends MQRecyclerViewAdapter<ClockLogAdapter.ClockLogViewHolder, ClockLogModel> {

    public ClockLogAdapter(MQManager manager) {
        super(manager);
    }

    @Override
    public int onLayout() {
        return R.layout.clock_adapter_log_item;
    }

    @Override
    public void onBind(ClockLogViewHolder find, int index, ClockLogModel model) {
        // Day 3 shows as "第3天".
        find.tv_day.text("第" + model.getDay() + "天");
        // The pattern comes from DateUtils.DatePattern.ALL_TIME, so the time text of every row
        // follows that pattern.
        find.tv_time.text($.util().date().toString(model.getClockTimeCalendar(), DateUtils.DatePattern.ALL_TIME.getValue()) + " 打卡成功");
        find.tv_desp.text(model.getDesc());
    }

    /**
     * The MQBinder beside this file fills these fields. Names and ids must stay matched with it.
     */
    public static class ClockLogViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {
        @MQBindElement(R.id.tv_day)
        ProElement tv_day;

        @MQBindElement(R.id.tv_time)
        ProElement tv_time;

        @MQBindElement(R.id.tv_desp)
        ProElement tv_desp;

        public ClockLogViewHolder(MQElement queryInObject) {
            super(queryInObject);
        }
    }
}
