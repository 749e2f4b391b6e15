/*
 * Shows ingredient entries in a RecyclerView list. The base adapter inflates the row layout for
 * each item and calls onBind with that item's IngredientsModel, which sets the name text and fades
 * in the picture. The holder's two fields are filled by
 * SearchIngredientsAdapter$SearchIngredientsViewHolder$MQBinder.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.model.response.CookBookModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class SearchIngredientsAdapter extends MQRecyclerViewAdapter<SearchIngredientsAdapter.SearchIngredientsViewHolder, CookBookModel.IngredientsModel> {

    public SearchIngredientsAdapter(MQManager mq) {
        super(mq);
    }

    @Override
    public int onLayout() {
        // Same row layout as SearchKeyAdapter, so it must contain both tv_name and iv_pic.
        return R.layout.adapter_search_key;
    }

    @Override
    public void onBind(SearchIngredientsViewHolder viewHolder, final int position, final CookBookModel.IngredientsModel data) {
        // tvName and iv_pic are set by the binder's bind and are null after unBind, so onBind
        // relies on bind having run for this holder first.
        viewHolder.tvName.text(data.getText());
        viewHolder.iv_pic.loadImageFadeIn(data.getImage(), true);
    }

    public static class SearchIngredientsViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {
        @MQBindElement(R.id.tv_name)
        ProElement tvName;
        @MQBindElement(R.id.iv_pic)
        ProElement iv_pic;

        public SearchIngredientsViewHolder(MQElement $) {
            super($);
        }
    }
}
