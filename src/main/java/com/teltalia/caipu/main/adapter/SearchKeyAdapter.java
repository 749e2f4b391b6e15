/*
 * Lists search keywords as text-only rows. Each SearchKeyModel's title goes into the name view,
 * and the picture and add icons of the shared row layout are hidden.
 * SearchKeyAdapter$SearchKeyViewHolder$MQBinder fills the holder's three fields before onBind uses
 * them.
 */
package com.teltalia.caipu.main.adapter;

import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.model.response.SearchKeyModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class SearchKeyAdapter extends MQRecyclerViewAdapter<SearchKeyAdapter.SearchKeyViewHolder, SearchKeyModel> {

    public SearchKeyAdapter(MQManager mq) {
        super(mq);
    }

    @Override
    public int onLayout() {
        // Shares its layout with SearchIngredientsAdapter; this adapter shows only the text part
        // of it.
        return R.layout.adapter_search_key;
    }

    @Override
    public void onBind(SearchKeyViewHolder viewHolder, final int position, final SearchKeyModel data) {
        viewHolder.tvName.text(data.getTitle());
        // Both icons are set to GONE on every bind, not just once, so a recycled row never shows
        // them and they take up no space.
        viewHolder.iv_add.visible(View.GONE);
        viewHolder.iv_pic.visible(View.GONE);

    }

    public static class SearchKeyViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {
        @MQBindElement(R.id.tv_name)
        ProElement tvName;
        @MQBindElement(R.id.iv_pic)
        ProElement iv_pic;
        @MQBindElement(R.id.iv_add)
        ProElement iv_add;

        public SearchKeyViewHolder(MQElement $) {
            super($);
        }
    }
}
