/*
 * Shows article rows in a RecyclerView. onLayout names the row layout, the matching binder fills
 * the holder's fields from it, and onBind writes one ArticleModel into them. Tapping a row opens
 * PostActivity for that article's id.
 */
package com.teltalia.community.main.adapter;

import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.community.main.activity.PostActivity;
import com.teltalia.community.model.ArticleModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * 帖子列表
 *
 */
public class ArticleListAdapter extends MQRecyclerViewAdapter<ArticleListAdapter.ArticleListViewHolder, ArticleModel> {

    public ArticleListAdapter(MQManager query) {
        super(query);
    }

    @Override
    public int onLayout() {
        return R.layout.commnuity_adapter_article_item;
    }

    @Override
    public void onBind(final ArticleListViewHolder find, int index, final ArticleModel model) {
        find.iv_image.loadImageFadeIn(model.getImage());

        // A null author still yields a complete row: the default avatar and the fixed name 普通用户.
        if (model.getAuthor() == null) {
            find.iv_avatar.image(R.mipmap.avatar_def);
            find.tv_name.text("普通用户");
        } else {
            // A blank avatar string falls back to the default image, so a reused row does not keep
            // the previous author's picture.
            if ($.util().str().isNotBlank(model.getAuthor().getAvatar())) {
                find.iv_avatar.loadImageFadeIn(model.getAuthor().getAvatar(), true);
            } else {
                find.iv_avatar.image(R.mipmap.avatar_def);
            }

            find.tv_name.text(model.getAuthor().getName());
        }

        // The hit count is joined to a fixed suffix; for example, 12 hits shows "12人浏览".
        find.tv_hits.text(model.getHits() + "人浏览");

        // Visibility is set in both branches because rows are reused. A blank excerpt hides the
        // view and leaves its earlier text in place.
        if ($.util().str().isNotBlank(model.getExcerpt())) {
            find.tv_desp.text(model.getExcerpt());
            find.tv_desp.visible(View.VISIBLE);
        } else {
            find.tv_desp.visible(View.GONE);
        }

        // The listener captures this call's model, so a tap opens the article that was last bound
        // to the row.
        find.ll_action_main.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement main) {
                PostActivity.open($, model.getId());
            }
        });
    }

    public static class ArticleListViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {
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

        public ArticleListViewHolder(MQElement queryInObject) {
            super(queryInObject);
        }
    }
}
