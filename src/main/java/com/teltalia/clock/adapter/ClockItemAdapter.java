package com.teltalia.clock.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.clock.main.activity.ClockActivity;
import com.teltalia.clock.model.ClockInfoModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * 打卡活动列表：one challenge per row; a tap opens its page.
 */
public class ClockItemAdapter extends MQRecyclerViewAdapter<ClockItemAdapter.ClockItemViewHolder, ClockInfoModel> {

    public ClockItemAdapter(MQManager manager) {
        super(manager);
    }

    @Override
    public int onLayout() {
        return R.layout.clock_adapter_clock_item;
    }

    @Override
    public void onBind(ClockItemViewHolder find, int index, final ClockInfoModel model) {
        find.iv_cover.loadImageFadeIn(model.getCover());
        find.tv_title.text(model.getTitle());
        find.tv_price.text(model.getPrice() + "元参与");
        find.tv_users.text(model.getUsersTotal() + "人参与");

        // The same order as the pay button of ClockActivity: an ended activity first.
        if (model.isEnd()) {
            find.tv_state.text("已结束");
        } else if (model.isProgress()) {
            find.tv_state.text("进行中");
        } else if (model.isAllowJoin()) {
            find.tv_state.text("报名中");
        } else {
            find.tv_state.text("已截止报名");
        }

        // Replaced on every bind so a recycled row opens the clock of its current model.
        find.ll_main_box.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement main) {
                ClockActivity.open($, model.getId());
            }
        });
    }

    /**
     * The MQBinder beside this file fills these fields. Names and ids must stay matched with it.
     */
    public static class ClockItemViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {
        @MQBindElement(R.id.ll_main_box)
        ProElement ll_main_box;

        @MQBindElement(R.id.iv_cover)
        ProElement iv_cover;

        @MQBindElement(R.id.tv_title)
        ProElement tv_title;

        @MQBindElement(R.id.tv_price)
        ProElement tv_price;

        @MQBindElement(R.id.tv_users)
        ProElement tv_users;

        @MQBindElement(R.id.tv_state)
        ProElement tv_state;

        public ClockItemViewHolder(MQElement queryInObject) {
            super(queryInObject);
        }
    }
}
