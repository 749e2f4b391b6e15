/*
 * Draws one ingredient per row as name and amount, greyed and struck through with the ready icon
 * shown when the item is ready. It only displays state: toggling ready and saving it is done by
 * the click listener that CookBookCarItemAdapter sets on it.
 */
package com.teltalia.caipu.main.adapter;

import android.graphics.Paint;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.model.response.CookBookModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * 购物车料列表
 */
public class CookBookCarLiaoItemAdapter extends MQRecyclerViewAdapter<CookBookCarLiaoItemAdapter.CookBookCarLiaoItemViewHolder, CookBookModel.IngredientsModel> {

    public void setMerge(boolean merge) {
        isMerge = merge;
    }

    boolean isMerge=false;

    public static class CookBookCarLiaoItemViewHolder extends MQRecyclerViewHolder {

        @MQBindElement(R.id.tv_name)
        ProElement tvName;
        @MQBindElement(R.id.tv_value)
        ProElement tvValue;
        @MQBindElement(R.id.iv_ready)
        ProElement ivReady;

        public CookBookCarLiaoItemViewHolder(MQElement target) {
            super(target);
        }
    }

    public CookBookCarLiaoItemAdapter(MQManager dollar) {
        super(dollar);

    }

    @Override
    public int onLayout() {
        return R.layout.adapter_cookbookcar_liao_item;
    }

    @Override
    public void onBind(CookBookCarLiaoItemViewHolder holder, int position, CookBookModel.IngredientsModel model) {
        holder.tvName.text(model.getText());
        holder.tvValue.text(model.getValue());
        if(model.isReady()){
            // setFlags replaces the whole flag set instead of adding one, so each branch clears
            // the other's flag: strikethrough here, anti-aliasing in the other.
            holder.tvValue.toTextView().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvName.toTextView().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvName.textColor($.util().color().parse("#aaa"));
            holder.tvValue.textColor($.util().color().parse("#aaa"));
            holder.ivReady.visible(View.VISIBLE);
        }else{
            // Every view is reset here because a recycled row may come from a ready item;
            // INVISIBLE keeps the icon's space so the text does not shift.
            holder.tvValue.toTextView().getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            holder.tvName.toTextView().getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            holder.ivReady.visible(View.INVISIBLE);
            holder.tvName.textColor($.util().color().parse("#2d2d2d"));
            holder.tvValue.textColor($.util().color().parse("#2d2d2d"));
        }
    }
}
