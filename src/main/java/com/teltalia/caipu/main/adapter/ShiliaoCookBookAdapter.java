/*
 * Lists recipes as cards showing a cover image, title, ingredient description and a row of tag
 * chips. Tapping the main box opens CookBookActivity with the recipe id. Because holders are
 * recycled, onBind clears the tag container and rebuilds it from the recipe's tag list every time.
 * It also trades description lines for the tag row: one line when tags exist, two when they don't.
 */
package com.teltalia.caipu.main.adapter;

import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.CookBookActivity;
import com.teltalia.caipu.model.response.CookBookModel;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class ShiliaoCookBookAdapter extends MQRecyclerViewAdapter<ShiliaoCookBookAdapter.MyCollectedBookViewHolder, CookBookModel> {

    public ShiliaoCookBookAdapter(MQManager mq) {
        super(mq);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_shiliao_cookbook;
    }

    @Override
    public void onBind(MyCollectedBookViewHolder viewHolder, int position, final CookBookModel data) {
        viewHolder.tvDescript.text(data.getIngredientsDescription());
        viewHolder.tvTitle.text(data.getTitle());

        $.imageRequestManager().load(data.getCover()).into(viewHolder.ivPic.toImageView());

        // The listener captures this bind's final data, so a recycled card opens the recipe it
        // currently shows.
        viewHolder.llMainBox.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement view) {
                CookBookActivity.open($, data.getId());

            }
        });


        // Without this, tags from the row's previous recipe would remain next to the new ones.
        viewHolder.wlTags.removeAllChild();
        List<String> tags = data.getTagList();
        // A null list and an empty list both take the else branch, which hides the tag row.
        if (tags != null && tags.size() > 0) {
            viewHolder.wlTags.visible(View.VISIBLE);
            viewHolder.tvDescript.toTextView().setMaxLines(1);
            for (String tag : tags) {
                // Each tag gets its own inflated view_cookbook_tag layout; its tv_tag text is set
                // before the view is added to wlTags.
                MQElement eTagView = $.layoutInflateResId(R.layout.view_cookbook_tag);

                eTagView.find(R.id.tv_tag).text(tag);

                viewHolder.wlTags.add(eTagView);
            }

        } else {
            viewHolder.wlTags.visible(View.GONE);
            viewHolder.tvDescript.toTextView().setMaxLines(2);

        }


    }

    public static class MyCollectedBookViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {
        @MQBindElement(R.id.ll_main_box)
        ProElement llMainBox;
        @MQBindElement(R.id.iv_pic)
        ProElement ivPic;
        @MQBindElement(R.id.tv_title)
        ProElement tvTitle;
        @MQBindElement(R.id.tv_descript)
        ProElement tvDescript;
        @MQBindElement(R.id.wl_tags)
        ProElement wlTags;

        public MyCollectedBookViewHolder(MQElement $) {
            super($);
        }
    }
}
