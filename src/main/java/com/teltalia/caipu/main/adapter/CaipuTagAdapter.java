/*
 * Shows a list of plain strings as tag cards. Each item uses the tag card layout returned by
 * onLayout, and onBind writes the string into the tv_tag element that the matching MQBinder
 * assigned to the holder.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class CaipuTagAdapter extends MQRecyclerViewAdapter<CaipuTagAdapter.CardViewHolder, String> {

    public CaipuTagAdapter(MQManager manager) {
        super(manager);
    }

    @Override
    public void onBind(CardViewHolder viewHolder, int position, String model) {
        // The string is shown as given, and no empty tags are filtered out here.
        viewHolder.tv_tag.text(model);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_caipu_tag_card;
    }


    public static class CardViewHolder extends MQRecyclerViewHolder {
        /**
         * 使用 @MQBindElement 注解绑定需要操作的Element, 由生成的 MQBinder 赋值
         */

        @MQBindElement(R.id.tv_tag)
        ProElement tv_tag;


        public CardViewHolder(MQElement element) {
            super(element);
        }

    }
}
