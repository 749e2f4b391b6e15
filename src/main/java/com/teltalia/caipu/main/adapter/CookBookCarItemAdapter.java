/*
 * Shows CookBookModel recipes as rows, each with its own nested ingredient list. onBind builds the
 * inner CookBookCarLiaoItemAdapter once per holder and later only swaps its data. Tapping an
 * ingredient flips its ready state, saves the whole recipe through the ICookBookCarManager taken
 * in the constructor, and redraws that one ingredient row. Tapping the row box opens
 * CookBookActivity with the recipe id, and the delete button, after confirmation, removes the
 * recipe from this list and from the manager.
 */
package com.teltalia.caipu.main.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.CookBookActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.main.interfaces.ICookBookCarManager;
import com.teltalia.caipu.model.response.CookBookModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.module.alert.MQAlert;

public class CookBookCarItemAdapter extends MQRecyclerViewAdapter<CookBookCarItemAdapter.CookBookCarItemViewHolder, CookBookModel> {

    /**
     * Keeps the row's views plus its own ingredient adapter, which lives with the holder so a
     * recycled row reuses it instead of building a new one.
     */
    public static class CookBookCarItemViewHolder extends MQRecyclerViewHolder {

        /**
         * Null until the first onBind of this holder; the binder never sets it.
         */
        CookBookCarLiaoItemAdapter cookBookCarLiaoItemAdapter;

        @MQBindElement(R.id.rv_liao)
        ProElement rvLiao;
        @MQBindElement(R.id.ll_cookbook_box)
        ProElement llCookbookBox;
        @MQBindElement(R.id.iv_pic)
        ProElement ivPic;
        @MQBindElement(R.id.tv_name)
        ProElement tvName;
        @MQBindElement(R.id.tv_del)
        ProElement tvDel;
        @MQBindElement(R.id.tv_gongyi)
        ProElement tvGongyi;
        @MQBindElement(R.id.tv_weidao)
        ProElement tvWeidao;
        @MQBindElement(R.id.tv_shijian)
        ProElement tvShijian;
        @MQBindElement(R.id.tv_reliang)
        ProElement tvReliang;
        @MQBindElement(R.id.ll_reliang)
        ProElement llReliang;
        @MQBindElement(R.id.ll_shijian)
        ProElement llShijian;

        public CookBookCarItemViewHolder(MQElement target) {
            super(target);
        }
    }

    /**
     * Fetched once per adapter and shared by every row for saving toggled ingredients and removing
     * recipes.
     */
    ICookBookCarManager cookBookCarManager;

    public CookBookCarItemAdapter(MQManager dollar) {
        super(dollar);
        cookBookCarManager=ManagerFactory.instance($).createCookBookCarManager();
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_cookbookcar_item;
    }

    @Override
    public void onBind(CookBookCarItemViewHolder holder, int position, CookBookModel model) {
        // First bind of this holder: builds the inner list once, with nested scrolling off so it
        // moves with the outer list, and a LinearLayoutManager, which is vertical by default.
        if(holder.cookBookCarLiaoItemAdapter==null){
            holder.cookBookCarLiaoItemAdapter=new CookBookCarLiaoItemAdapter($);
            holder.cookBookCarLiaoItemAdapter.setDataSource(model.getIngredients());
            holder.rvLiao.toMQRecycleView().setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager($.getContext());
            holder.rvLiao.toMQRecycleView().setLayoutManager(layoutManager);
            holder.rvLiao.toMQRecycleView().setAdapter(holder.cookBookCarLiaoItemAdapter);
        }else{
            // A recycled holder may still show another recipe's ingredients, so the new list is
            // set and the whole inner list redrawn.
            holder.cookBookCarLiaoItemAdapter.setDataSource(model.getIngredients());
            holder.cookBookCarLiaoItemAdapter.notifyDataSetChanged();
        }
        // Set on every bind so the listener captures this row's model; e.g. tapping a not-ready
        // ingredient at inner position 2 sets it ready, saves the whole recipe and redraws only
        // row 2 with strikethrough.
        holder.cookBookCarLiaoItemAdapter.setOnItemClickListener(new OnItemClickListener<CookBookModel.IngredientsModel>() {
            @Override
            public void onItemClick(int itemPosition, CookBookModel.IngredientsModel item) {
                item.setReady(!item.isReady());
                cookBookCarManager.update(model);
                holder.cookBookCarLiaoItemAdapter.notifyItemChanged(itemPosition);
            }
        });
        holder.llCookbookBox.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                CookBookActivity.open($,model.getId());
            }
        });
        $.imageRequestManager().load(model.getCover()).into(holder.ivPic.toImageView());
        holder.tvName.text(model.getTitle());
        holder.tvGongyi.text(model.getCraft());
        // Both branches set visibility because a recycled row keeps the last recipe's state; GONE
        // takes the blank time or calorie line out of the layout.
        if($.util().str().isNotBlank(model.getCookingTime())){
            holder.tvShijian.text(model.getCookingTime());
            holder.llShijian.visible(View.VISIBLE);
        }else{
            holder.llShijian.visible(View.GONE);
        }
        if($.util().str().isNotBlank(model.getCalory())){
            holder.tvReliang.text(model.getCalory());
            holder.llReliang.visible(View.VISIBLE);
        }else{
            holder.llReliang.visible(View.GONE);
        }

        holder.tvDel.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // Only the first callback changes anything; the second, for cancel, does nothing.
                $.confirm("移除后无法恢复，确定要移除这道菜吗？", new MQAlert.MQOnClickListener() {
                    @Override
                    public void onClick() {
                        // Removes from the shown list and from the manager, fires both events by
                        // name, then redraws every row, which rebinds them with their new
                        // positions.
                        getDataSource().remove(position);
                        cookBookCarManager.remove(model);
                        $.fireEvent("update_cookbook_car_title");
                        $.fireEvent("update_cookbook_car_empty_view");
                        notifyDataSetChanged();
                    }
                }, new MQAlert.MQOnClickListener() {
                    @Override
                    public void onClick() {

                    }
                });
            }
        });
    }
}
