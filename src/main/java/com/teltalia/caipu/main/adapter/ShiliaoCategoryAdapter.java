/*
 * Shows each CategoryModel as a card with a title and a nested two-column grid of child items. On
 * every bind, onBind sets up the nested RecyclerView: it gives it a new GridLayoutManager and adds
 * a spacing decoration only if none is present yet. It then attaches a new
 * ShiliaoCategoryItemAdapter fed with data.getParent_id(). Tapping a child item opens
 * ShiliaoActivity for that child.
 */
package com.teltalia.caipu.main.adapter;

import android.support.v7.widget.GridLayoutManager;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.ShiliaoActivity;
import com.teltalia.caipu.model.response.CategoryModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class ShiliaoCategoryAdapter extends MQRecyclerViewAdapter<ShiliaoCategoryAdapter.CardViewHolder, CategoryModel> {

    Map<Integer, List<CategoryModel>> map = new HashMap<>();

    public ShiliaoCategoryAdapter(MQManager mq) {
        super(mq);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_shiliao_category;
    }

    @Override
    public void onBind(CardViewHolder viewHolder, final int position, final CategoryModel data) {

        viewHolder.tvTitle.text(data.getName());

        //初始化
        GridLayoutManager gridLayoutManager = new GridLayoutManager($.getContext(), 2);
        // A recycled holder's RecyclerView keeps its decorations, so the one at index 0 is reused;
        // adding a new one on each bind would stack the spacing. The cast requires that index 0
        // holds a SpaceItemDecoration.
        SpaceItemDecoration spaceItemDecoration = viewHolder.flowlayout.toRecycleView().getItemDecorationCount() > 0 ? (SpaceItemDecoration) viewHolder.flowlayout.toRecycleView().getItemDecorationAt(0) : null;
        if (spaceItemDecoration == null) {
            // Uses two columns to match the grid span of 2, a left gap of $.px(8) between cells,
            // and no bottom gap; SpaceItemDecoration removes the left gap from the first column.
            spaceItemDecoration = new SpaceItemDecoration(2, $.px(8), 0);
            viewHolder.flowlayout.toRecycleView().addItemDecoration(spaceItemDecoration);
        }
        viewHolder.flowlayout.toRecycleView().setLayoutManager(gridLayoutManager);

        //adapter
        ShiliaoCategoryItemAdapter adapter = new ShiliaoCategoryItemAdapter($);
        // A new child adapter is made on each bind, so the nested grid shows only this card's
        // items. The listener's own position parameter hides the outer position inside
        // onItemClick.
        adapter.setDataSource(data.getParent_id());
        adapter.setOnItemClickListener(new OnItemClickListener<CategoryModel>() {
            @Override
            public void onItemClick(int position, CategoryModel dataChild) {

                // Opens with the clicked child model, not with this card's CategoryModel.
                ShiliaoActivity.open($, dataChild);

            }
        });
        viewHolder.flowlayout.toRecycleView().setAdapter(adapter);
    }

    public static class CardViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {
        @MQBindElement(R.id.tv_title)
        ProElement tvTitle;
        @MQBindElement(R.id.flowlayout_subcates)
        ProElement flowlayout;


        public CardViewHolder(MQElement $) {
            super($);
        }
    }
}
