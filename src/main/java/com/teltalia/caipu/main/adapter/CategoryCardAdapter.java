/*
 * Renders each top-level category as a card with a title, an image and a three-column grid of its
 * subcategories. onBind reads optional JSON from the model's more field for a thumbnail and a
 * title colour. It then builds a fresh CategoryItemAdapter for the nested RecyclerView and passes
 * it the same colour, so subcategory names match the title. Tapping a subcategory opens
 * SearchActivity with that subcategory's name.
 */
package com.teltalia.caipu.main.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.SearchActivity;
import com.teltalia.caipu.model.response.CategoryModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

import org.json.JSONObject;

public class CategoryCardAdapter extends MQRecyclerViewAdapter<CategoryCardAdapter.CardViewHolder, CategoryModel> {
    Map<Integer, List<CategoryModel>> map = new HashMap<>();

    public CategoryCardAdapter(MQManager manager) {
        super(manager);
    }

    @Override
    public void onBind(CardViewHolder viewHolder, int position, CategoryModel model) {

        viewHolder.tvTitle.text(model.getName());
        // This default colour stays in effect unless the JSON below supplies a usable color value.
        int nameColor = Color.parseColor("#46453f");
        viewHolder.tvTitle.textColor(nameColor);
        if (!TextUtils.isEmpty(model.getMore())) {
            JSONObject jsonObject = $.util().json().parse(model.getMore());
            // Failures here are caught and printed. JSONObject.get throws when thumbnail is
            // missing, which also skips the colour step. Color.parseColor throws on an unparseable
            // color string, which leaves the default colour.
            try {
                $.imageRequestManager().load(jsonObject.get("thumbnail").toString())
                        .into(viewHolder.ivPic.toImageView());

                if (jsonObject.has("color")) {
                    if (!TextUtils.isEmpty(jsonObject.get("color").toString())) {
                        nameColor = Color.parseColor(jsonObject.get("color").toString());
                        viewHolder.tvTitle.textColor(nameColor);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        GridLayoutManager linearLayoutManager = new GridLayoutManager($.getContext(), 3);

        viewHolder.flowlayout.toRecycleView().setLayoutManager(linearLayoutManager);

        DividerItemDecoration itemDecoration = null;
        // Holders are reused, so a divider added on an earlier bind is found at index 0 and no
        // second one is stacked on top.
        if (viewHolder.flowlayout.toRecycleView().getItemDecorationCount() > 0) {
            itemDecoration = (DividerItemDecoration) viewHolder.flowlayout.toRecycleView().getItemDecorationAt(0);
        }
        if (itemDecoration == null) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration($.getContext(), DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable($.getContext(), R.drawable.grid_divide_line));
            viewHolder.flowlayout.toRecycleView().addItemDecoration(dividerItemDecoration);
        }


        // A new adapter is built on every bind. It carries this card's final title colour and the
        // model's parent_id data, and it is attached to the nested list last.
        CategoryItemAdapter adapter = new CategoryItemAdapter($);
        adapter.setCategoryColor(nameColor);
        adapter.setDataSource(model.getParent_id());
        adapter.setOnItemClickListener(new OnItemClickListener<CategoryModel>() {
            @Override
            public void onItemClick(int position, CategoryModel categoryModel) {
                SearchActivity.open(CategoryCardAdapter.this.$, categoryModel.getName());
            }
        });
        viewHolder.flowlayout.toRecycleView().setAdapter(adapter);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_category_card;
    }


    public static class CardViewHolder extends MQRecyclerViewHolder {
        /**
         * 使用 @MQBindElement 注解绑定需要操作的Element, 由生成的 MQBinder 赋值
         */

        @MQBindElement(R.id.tv_title)
        ProElement tvTitle;
        @MQBindElement(R.id.iv_pic)
        ProElement ivPic;

        @MQBindElement(R.id.flowlayout_subcates)
        ProElement flowlayout;

        public CardViewHolder(MQElement element) {
            super(element);
        }

    }
}
