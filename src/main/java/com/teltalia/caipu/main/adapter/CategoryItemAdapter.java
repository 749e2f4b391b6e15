/*
 * Shows subcategory names as small cards, all drawn in the one text colour set on the adapter;
 * CategoryCardAdapter sets that colour before attaching a new instance to each category card.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.model.response.CategoryModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class CategoryItemAdapter extends MQRecyclerViewAdapter<CategoryItemAdapter.CardViewHolder, CategoryModel> {
    /**
     * Applied to every item in onBind; if setCategoryColor is never called it stays 0, which
     * Android reads as fully transparent text.
     */
    private int categoryColor;

    public void setCategoryColor(int categoryColor) {
        this.categoryColor = categoryColor;
    }

    public CategoryItemAdapter(MQManager manager) {
        super(manager);
    }

    @Override
    public void onBind(CardViewHolder viewHolder, int position, CategoryModel model) {
        viewHolder.tv_category_title.text(model.getName());
        viewHolder.tv_category_title.textColor(categoryColor);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_category_item_card;
    }


    public static class CardViewHolder extends MQRecyclerViewHolder {
        @MQBindElement(R.id.tv_category_title)
        ProElement tv_category_title;


        public CardViewHolder(MQElement element) {
            super(element);
        }

    }
}
