/*
 * Lists the recipes that match the comma-separated ingredient ids in the "ids" extra. They appear
 * in a two-column grid paged by a refresh manager with a page size of 20. Each load passes the
 * refresh manager's current page and page size to the cookbook manager's zucai call. On success it
 * hands the returned list to loadData with the reset flag; on failure it shows the message as a
 * toast. Pull-to-load-more is enabled and pull-to-refresh is disabled, so the user pages forward
 * by pulling up.
 */
package com.teltalia.caipu.main.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.adapter.SearchCookBookItemAdapter;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;
import m.query.manager.MQRefreshManager;
import m.query.widget.refresh.MQRefreshLayout;

public class ZuCaiListActivity extends BaseMainActivity {
    @MQBindElement(R.id.rv_cookbook)
    ProElement rv_cookbook;
    @MQBindElement(R.id.rl_cookbook)
    ProElement rl_cookbook;

    MQRefreshManager<SearchCookBookItemAdapter> refreshManager;

    @Override
    protected int onLayout() {
        return R.layout.activity_zucai_list;
    }

    @Override
    protected void onInit() {
        showNavBar("智能组菜", true);

        // Refresh loads with reset and load-more loads without it; neither shows the progress
        // dialog.
        refreshManager = $.createRefreshManager(SearchCookBookItemAdapter.class, rv_cookbook, 20, new MQRefreshManager.MQRefreshListener() {
            @Override
            public void onRefresh(MQRefreshManager manager) {
                load(false, true);
            }

            @Override
            public void onLoadMore(MQRefreshManager manager) {
                load(false, false);
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager($.getContext(), 2);
        rv_cookbook.toRecycleView().setLayoutManager(gridLayoutManager);

        // The first page is fetched with the progress dialog and without reset. The refresh
        // manager must already exist here because load reads its page.
        load(true, false);

        rl_cookbook.toView(MQRefreshLayout.class).setPullLoadEnable(true);
        rl_cookbook.toView(MQRefreshLayout.class).setPullRefreshEnable(false);

    }


    public void load(boolean isShowProgressLoading, boolean isReset) {
        if (isShowProgressLoading) {
            openLoading();
        }

        ManagerFactory.instance($)
                .createCookBookManager()
                .zucai(getIds(),
                        refreshManager.getPage(),
                        refreshManager.getPageSize(), new AsyncManagerListener() {
                            @Override
                            public void onResult(AsyncManagerResult managerResult) {
                                // The same flag that opened the progress dialog decides whether to
                                // close it, so only loads that showed the dialog close it.
                                if (isShowProgressLoading) {
                                    closeLoading();
                                }
                                if (managerResult.isSuccess()) {
                                    // The result is read as a raw List and passed on unchanged.
                                    refreshManager.loadData(isReset, managerResult.getResult(List.class));
                                } else {
                                    $.toast(managerResult.getMessage());
                                }
                            }
                        });

    }


    String getIds(){
        // Returns null when the activity was started without the "ids" extra.
        return getIntent().getStringExtra("ids");
    }



    public static void open(MQManager manager, String ids) {
        Intent params = new Intent(manager.getContext(), ZuCaiListActivity.class);
        params.putExtra("ids", ids);
        manager.getActivity(BaseMainActivity.class).startActivityAnimate(params);
    }
}
