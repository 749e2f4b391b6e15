/*
 * Recycler adapter that shows a user's cookbooks as rows built from one layout. onBind writes each
 * CookBookModel into the holder's views and makes the row open the cookbook's detail screen.
 * onBind dereferences every holder field, so the matching MQBinder must have filled them first.
 */
package com.teltalia.caipu.main.adapter;

import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.CookBookActivity;
import com.teltalia.caipu.model.response.CookBookModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class UserCenterCookBookAdapter extends MQRecyclerViewAdapter<UserCenterCookBookAdapter.UserCenterCookBookViewHolder, CookBookModel> {
    public UserCenterCookBookAdapter(MQManager manager) {
        super(manager);
    }

    @Override
    public int onLayout() {
        return R.layout.commnuity_adapter_article_item;
    }

    public static class UserCenterCookBookViewHolder extends MQRecyclerViewHolder {
        @MQBindElement(R.id.iv_image)
        ProElement iv_image;
        @MQBindElement(R.id.iv_avatar)
        ProElement iv_avatar;
        @MQBindElement(R.id.ll_action_main)
        ProElement ll_action_main;
        @MQBindElement(R.id.tv_name)
        ProElement tv_name;
        @MQBindElement(R.id.tv_hits)
        ProElement tv_hits;
        @MQBindElement(R.id.tv_desp)
        ProElement tv_desp;

        public UserCenterCookBookViewHolder(MQElement element) {
            super(element);
        }
    }

    @Override
    public void onBind(UserCenterCookBookViewHolder holder, int position, final CookBookModel model) {
        holder.iv_image.loadImageFadeIn(model.getCover());
        // The view count is fixed text and does not come from the model.
        holder.tv_hits.text("0人浏览");

        // A blank summary hides the description with GONE, which also frees its space. The other
        // branch sets VISIBLE again because a recycled holder may have been hidden for an earlier
        // item.
        if ($.util().str().isNotBlank(model.getSummary())) {
            holder.tv_desp.text(model.getSummary());
            holder.tv_desp.visible(View.VISIBLE);
        } else {
            holder.tv_desp.visible(View.GONE);
        }

        // Each bind replaces the listener, so a reused row opens the cookbook it now shows rather
        // than an earlier one.
        holder.ll_action_main.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                CookBookActivity.open($, model.getId());
            }
        });
    }
}
