/*
 * Binds ArticleModel rows into a compact layout that shows the excerpt, the image and the time.
 * Tapping the row container opens PostActivity with the article id. Unlike ArticleListAdapter, it
 * shows no author or hit count and does not hide an empty excerpt.
 */
package com.teltalia.community.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.community.main.activity.PostActivity;
import com.teltalia.community.model.ArticleModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * 我的帖子列表
 *
 */
public class MyArticleListAdapter extends MQRecyclerViewAdapter<MyArticleListAdapter.MyArticleListViewHolder, ArticleModel> {

    public MyArticleListAdapter(MQManager mqManager) {
        super(mqManager);
    }

    @Override
    public int onLayout() {
        return R.layout.community_adapter_my_article_list;
    }

    @Override
    public void onBind(MyArticleListViewHolder find, int index, final ArticleModel model) {
        find.tv_descript.text(model.getExcerpt());
        find.iv_pic.loadImageFadeIn(model.getImage());
        find.tv_time.text(model.getTime());
        // The listener captures the final model parameter, so each tap opens the article that was
        // last bound to this row.
        find.ll_main_box.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement main) {
                PostActivity.open($, model.getId());
            }
        });
    }

    /**
     * Four element fields bound by resource id through
     * MyArticleListAdapter$MyArticleListViewHolder$MQBinder.
     */
    public static class MyArticleListViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {
        @MQBindElement(R.id.tv_descript)
        ProElement tv_descript;

        @MQBindElement(R.id.tv_time)
        ProElement tv_time;

        @MQBindElement(R.id.iv_pic)
        ProElement iv_pic;

        @MQBindElement(R.id.ll_main_box)
        ProElement ll_main_box;

        public MyArticleListViewHolder(MQElement queryInObject) {
            super(queryInObject);
        }
    }
}
