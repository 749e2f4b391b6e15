/*
 * Lists HuodongModel entries and highlights the one whose id equals currId with a checked
 * background, a visible check mark and accent text colours. Every other entry gets the plain
 * style. Each row also shows the model's image, title and description.
 */
package com.teltalia.caipu.main.adapter;

import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.manager.common.UserBaseInfoManager;
import com.teltalia.caipu.model.common.HuodongModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class HuodongAdapter extends MQRecyclerViewAdapter<HuodongAdapter.HuodongViewHolder, HuodongModel> {

    public HuodongAdapter(MQManager manager) {
        super(manager);
    }

    /**
     * Id of the highlighted entry; it defaults to 0, so no row is highlighted unless some model's
     * id is 0.
     */
    int currId=0;

    /**
     * Only stores the id; rows already on screen keep their style until something rebinds them.
     */
    public void setCurrId(int currId) {
        this.currId = currId;
    }

    @Override
    public void onBind(final HuodongViewHolder viewHolder, int position, final HuodongModel model) {
        UserBaseInfoManager.instance($).getCurrent();
        // Both branches set the same four properties, so a recycled row never keeps the highlight
        // from the entry it showed before.
        if(model.getId()==currId){
            checkedStyle(viewHolder);
        }else{
            noCheckedStyle(viewHolder);
        }
        viewHolder.iv_pic.image(model.getImg());
        viewHolder.tv_title.text(model.getTitle());
        viewHolder.tv_desp.text(model.getDescript());
    }

    /**
     * Must touch the same background, check mark and two text colours as noCheckedStyle so each
     * style fully overwrites the other.
     */
    void checkedStyle(HuodongViewHolder viewHolder){
        viewHolder.rl_pic_box.background(R.drawable.shape_huodong_item_checked_bg);
        viewHolder.iv_checked.visible(View.VISIBLE);
        viewHolder.tv_title.textColor($.util().color().parse("#ff8c35"));
        viewHolder.tv_desp.textColor($.util().color().parse("#ff7400"));
    }

    void noCheckedStyle(HuodongViewHolder viewHolder){
        viewHolder.rl_pic_box.background(R.drawable.shape_huodong_item_bg);
        viewHolder.iv_checked.visible(View.GONE);
        viewHolder.tv_title.textColor($.util().color().parse("#666666"));
        viewHolder.tv_desp.textColor($.util().color().parse("#a7a7a7"));
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_huodong;
    }

    public static class HuodongViewHolder extends MQRecyclerViewHolder {
        @MQBindElement(R.id.rl_pic_box)
        ProElement rl_pic_box;
        @MQBindElement(R.id.iv_checked)
        ProElement iv_checked;
        @MQBindElement(R.id.iv_pic)
        ProElement iv_pic;
        @MQBindElement(R.id.tv_title)
        ProElement tv_title;
        @MQBindElement(R.id.tv_desp)
        ProElement tv_desp;
        @MQBindElement(R.id.rl_action)
        ProElement rl_action;
        public HuodongViewHolder(MQElement element) {
            super(element);
        }
    }
}
