/*
 * Lists the therapy categories on a screen with a search bar at the top. onInit logs a page event,
 * shows a loading indicator, moves the search bar below the status bar, wires it to open
 * SearchActivity, and then asks the category manager for the category list. The callback either
 * fills a vertical RecyclerView through a ShiliaoCategoryAdapter or shows the error message, and
 * it hides the loading indicator in both cases.
 */
package com.teltalia.caipu.main.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.adapter.ShiliaoCategoryAdapter;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.ICategoryManager;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class ShiliaoMoreActivity extends BaseActivity {
    @MQBindElement(R.id.shiliao_cate_list)
    MQElement shiliao_cate_list;
    @MQBindElement(R.id.layout_search)
    MQElement layout_search;
    ShiliaoCategoryAdapter shiliaoCategoryAdapter;
    ICategoryManager categoryManager;

    @Override
    public int onLayout() {
        return R.layout.fragment_tabhome_shiliao;
    }

    @Override
    public void onInit() {
        ManagerFactory.instance($).createTongjiManager().onEvent("117", "进入调养秘方列表页");
        $.openLoading();
        // The top margin is the status bar height plus 10 px, so the search bar sits below the
        // status bar.
        layout_search.marginTop($.statusHeight() + $.px(10));
        // Created before loadRootCategories, which dereferences it.
        categoryManager = ManagerFactory.instance($).createCategoryManager();
        layout_search.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                SearchActivity.open($);
            }
        });
        loadRootCategories();
    }

    private void loadRootCategories() {
        categoryManager.getShiliaoCategory(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    shiliaoCategoryAdapter = new
                            ShiliaoCategoryAdapter($);
                    shiliaoCategoryAdapter.setDataSource((List) result
                            .getResult());
                    LinearLayoutManager layoutManager = new LinearLayoutManager($.getContext());
                    shiliao_cate_list.toRecycleView().setLayoutManager(layoutManager);
                    shiliao_cate_list.toRecycleView().setAdapter(shiliaoCategoryAdapter);
                    shiliao_cate_list.toRecycleView().setNestedScrollingEnabled(false);
                } else {
                    $.toast(result.getMessage());
                }
                // Runs on both outcomes, closing the indicator opened in onInit.
                $.closeLoading();
            }
        });
    }

    /**
     * The caller's activity is looked up as a BaseMainActivity, which starts this screen with an
     * animation.
     */
    public static void open(MQManager mqManager) {
        mqManager.getActivity(BaseMainActivity.class).startActivityAnimate(ShiliaoMoreActivity.class);
    }
}
