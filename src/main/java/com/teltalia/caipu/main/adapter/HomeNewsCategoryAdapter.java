/*
 * Shows one category per row, with its image and name above a nested vertical list of that
 * category's posts rendered by HomeNewsAdapter.
 */
package com.teltalia.caipu.main.adapter;

import android.support.v7.widget.LinearLayoutManager;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.model.response.HomeNewsModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class HomeNewsCategoryAdapter extends MQRecyclerViewAdapter<HomeNewsCategoryAdapter.HomeNewsCategoryViewHolder, HomeNewsModel> {

    public HomeNewsCategoryAdapter(MQManager manager) {
        super(manager);
    }

    @Override
    public void onBind(HomeNewsCategoryViewHolder viewHolder, int position, HomeNewsModel model) {
        viewHolder.iv_pic.loadImageFadeIn(model.getImage());
        viewHolder.tv_title.text(model.getName());
        // The nested adapter and its LinearLayoutManager are created once per holder and reused
        // when the row is recycled, so later binds only swap the data.
        if(viewHolder.adapter==null){
            viewHolder.adapter = new HomeNewsAdapter($);
            viewHolder.rl_list.toMQRecycleView().setAdapter(viewHolder.adapter);
            viewHolder.rl_list.toMQRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        }

        // Replacing the data source and calling notifyDataSetChanged redraws the nested list for
        // whichever category this row now shows.
        viewHolder.adapter.setDataSource(model.getPosts());
        viewHolder.adapter.notifyDataSetChanged();
    }


    @Override
    public int onLayout() {
        return R.layout.adapter_home_news_category;
    }

    public static class HomeNewsCategoryViewHolder extends MQRecyclerViewHolder {
        @MQBindElement(R.id.tv_title)
        ProElement tv_title;
        @MQBindElement(R.id.iv_pic)
        ProElement iv_pic;
        @MQBindElement(R.id.rl_list)
        ProElement rl_list;
        /**
         * Null until the holder's first bind, when onBind creates it.
         */
        HomeNewsAdapter adapter;

        public HomeNewsCategoryViewHolder(MQElement element) {
            super(element);
        }
    }
}
