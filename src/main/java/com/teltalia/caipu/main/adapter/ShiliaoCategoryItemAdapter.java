/*
 * Renders one child category cell. It shows the name as the title and, when the model's more field
 * holds JSON text, an optional thumbnail and an optional background colour taken from that JSON.
 * The thumbnail is loaded through the image request manager at a fixed override size, and the
 * colour is painted onto the cell's own background drawable.
 */
package com.teltalia.caipu.main.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.bumptech.glide.request.RequestOptions;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.model.response.CategoryModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

import org.json.JSONObject;

public class ShiliaoCategoryItemAdapter extends MQRecyclerViewAdapter<ShiliaoCategoryItemAdapter.CardViewHolder, CategoryModel> {

    public ShiliaoCategoryItemAdapter(MQManager mq) {
        super(mq);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_shiliao_category_item;
    }

    @Override
    public void onBind(CardViewHolder viewHolder, final int position, final CategoryModel data) {

        viewHolder.tv_category_title.text(data.getName());

        // Cells whose more string is null or empty get only their title.
        if (!TextUtils.isEmpty(data.getMore())) {
            JSONObject jsonMore = $.util().json().parse(data.getMore());
            // Bad color text or a background of another type lands in the catch. That stops the
            // rest of this block.
            try {
                // override(int) uses one size for both width and height, here $.px(200), and
                // applies only to the thumbnail request.
                RequestOptions options = new RequestOptions().override($.px(100 * 2));
                if (jsonMore.has("thumbnail")) {
                    // get(...).toString() turns the stored JSON value into text before it is used
                    // as the image source.
                    $.imageRequestManager().load(jsonMore.get("thumbnail").toString()).apply(options).into(viewHolder.iv_shiliao.toImageView());
                }

                // Skipped when the key is missing or its value's text is empty, so the background
                // is left as it is in those cases.
                if (jsonMore.has("color") && !TextUtils.isEmpty(jsonMore.get("color").toString())) {

                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB", for example
                    // "#FF8800"; any other text throws IllegalArgumentException.
                    int color = Color.parseColor(jsonMore.get("color").toString());

                    // mutate() gives this view its own drawable state, so setting the colour does
                    // not change other views that share the same background resource.
                    GradientDrawable gradientDrawable = (GradientDrawable) viewHolder.itemView.getBackground().mutate();
                    gradientDrawable.setColor(color);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    public static class CardViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {
        @MQBindElement(R.id.tv_category_title)
        ProElement tv_category_title;

        @MQBindElement(R.id.iv_shiliao)
        ProElement iv_shiliao;

        public CardViewHolder(MQElement $) {
            super($);
        }
    }
}
