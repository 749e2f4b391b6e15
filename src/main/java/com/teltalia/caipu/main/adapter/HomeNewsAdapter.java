/*
 * Binds PostModel entries to rows that show a title, a summary and an optional cover picture;
 * tapping a row opens PostActivity for that post's id.
 */
package com.teltalia.caipu.main.adapter;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.model.response.PostModel;
import com.teltalia.community.main.activity.PostActivity;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class HomeNewsAdapter extends MQRecyclerViewAdapter<HomeNewsAdapter.HomeNewsViewHolder, PostModel> {

    public HomeNewsAdapter(MQManager manager) {
        super(manager);
    }

    @Override
    public void onBind(HomeNewsViewHolder viewHolder, int position, final PostModel model) {
        viewHolder.tvTitle.text(model.getTitle());
        viewHolder.tvDesp.text(model.getSummary());
        // Posts without a cover hide the picture and collapse its space, while a cover is shown
        // and cross-faded in. Setting VISIBLE explicitly restores rows that an earlier post hid
        // before they were recycled.
        if ($.util().str().isNotBlank(model.getCover())) {
            viewHolder.ivPic.visible(View.VISIBLE);
            $.imageRequestManager().load(model.getCover()).transition(new DrawableTransitionOptions().crossFade()).into(viewHolder.ivPic.toImageView());
        } else {
            viewHolder.ivPic.visible(View.GONE);
        }
        // The click handler is set on every bind with this bind's model captured, so a recycled
        // row opens the post it now shows.
        viewHolder.rlNewBox.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                PostActivity.open($,model.getId());
            }
        });
    }


    @Override
    public int onLayout() {
        return R.layout.adapter_home_news;
    }

    public static class HomeNewsViewHolder extends MQRecyclerViewHolder {
        @MQBindElement(R.id.tv_desp)
        ProElement tvDesp;
        @MQBindElement(R.id.tv_title)
        ProElement tvTitle;
        @MQBindElement(R.id.iv_pic)
        ProElement ivPic;
        @MQBindElement(R.id.rl_new_box)
        ProElement rlNewBox;

        public HomeNewsViewHolder(MQElement element) {
            super(element);
        }
    }
}
