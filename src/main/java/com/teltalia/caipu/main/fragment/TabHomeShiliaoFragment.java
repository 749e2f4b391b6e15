/*
 * Category tab: it shows a loading indicator, pushes the search bar below the status bar and opens
 * SearchActivity when the bar is tapped. It requests the category list once, at init. On success
 * the list goes into a new ShiliaoCategoryAdapter shown in a vertical RecyclerView. On failure the
 * server message is toasted. The loading indicator opened in onInit is closed in both cases.
 */
package com.teltalia.caipu.main.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.activity.SearchActivity;
import com.teltalia.caipu.main.adapter.ShiliaoCategoryAdapter;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.ICategoryManager;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;

public class TabHomeShiliaoFragment extends BaseFragment{
    @MQBindElement(R.id.shiliao_cate_list)
    MQElement shiliao_cate_list;
    @MQBindElement(R.id.layout_search)
    MQElement layout_search;

    /**
     * Created in onInit before loadRootCategories runs, which depends on it being set.
     */
    ICategoryManager categoryManager;
    @Override
    public void onInit(MQElement element) {
        getBaseMainActivity().openLoading();
        // Margin is the status bar height plus 10 units converted with $.px.
        layout_search.marginTop($.statusHeight()+$.px(10f));
        categoryManager = ManagerFactory.instance($).createCategoryManager();
        layout_search.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                SearchActivity.open($);
            }
        });
        loadRootCategories();
    }

    ShiliaoCategoryAdapter shiliaoCategoryAdapter;
    private void loadRootCategories() {
        categoryManager.getShiliaoCategory(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if(result.isSuccess()) {
                    // A new adapter is built on each successful load and replaces any earlier one
                    // on the list.
                    shiliaoCategoryAdapter = new ShiliaoCategoryAdapter($);
                    // Raw List cast: the element type is not checked here and is left to the
                    // adapter.
                    shiliaoCategoryAdapter.setDataSource((List) result.getResult());
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager($.getContext());
                    shiliao_cate_list.toRecycleView().setLayoutManager(linearLayoutManager);
                    shiliao_cate_list.toRecycleView().setAdapter(shiliaoCategoryAdapter);
                    shiliao_cate_list.toRecycleView().setNestedScrollingEnabled(false);
                }else{
                    $.toast(result.getMessage());
                }
                // Runs after both branches, so the indicator opened in onInit closes whatever the
                // result.
                getBaseMainActivity().closeLoading();
            }
        });
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_tabhome_shiliao;
    }
}
