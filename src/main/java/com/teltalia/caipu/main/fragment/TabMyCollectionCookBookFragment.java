/*
 * Lists the collected cookbooks in pages, with pageSize 10. onInit creates the collection manager
 * and a refresh manager over the recycler view; its pull-to-refresh and load-more both call load.
 * onInit then switches the shared MyCookBookAdapter to collection mode and loads page one behind a
 * loading dialog. load requests the refresh manager's current page, feeds a successful list into
 * it and toasts failures. showEmpty then toggles the empty view from the adapter's data.
 */
package com.teltalia.caipu.main.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.adapter.MyCookBookAdapter;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.ICollectionManager;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.manager.MQRefreshManager;

/**
 * 我的收藏: the collected cookbooks, paged. The adapter runs in its collection mode, where delete
 * removes the cookbook from the collection.
 */
public class TabMyCollectionCookBookFragment extends BaseFragment {

    @MQBindElement(R.id.rv_my_create)
    ProElement rvMyCollection;

    MQRefreshManager<MyCookBookAdapter> refreshManager;
    /**
     * Passed into createRefreshManager; load reads it back through getPageSize().
     */
    int pageSize = 10;
    ICollectionManager collectionManager;

    @Override
    public void onInit(MQElement savedInstanceState) {
        collectionManager = ManagerFactory.instance($).createCollectionManager();
        refreshManager = $.createRefreshManager(MyCookBookAdapter.class, rvMyCollection, pageSize, new MQRefreshManager.MQRefreshListener() {
            @Override
            public void onRefresh(MQRefreshManager mqRefreshManager) {
                load(false, true);
            }

            @Override
            public void onLoadMore(MQRefreshManager mqRefreshManager) {
                load(false, false);
            }
        });
        refreshManager.getAdapter().setCreate(false);
        // The empty view is attached before the first load, so showEmpty always has a view to
        // toggle.
        rvMyCollection.toMQRecycleView().setEmptyView($.layoutInflateResId(R.layout.view_empty_data).toView());
        rvMyCollection.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        // Only this first load shows the blocking loader; list refreshes and tab returns load
        // quietly.
        load(true, true);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Cookbooks collected on other screens show up when the tab comes back.
        load(false, true);
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // Hides the empty view while the tab is away; the reload in onUserVisible shows it again
        // if the list is still empty.
        rvMyCollection.toMQRecycleView().showEmptyView(false);
    }

    /**
     * loading opens and closes the loader around the request. refresh goes unchanged to loadData:
     * true from onInit, onRefresh and onUserVisible, false from onLoadMore.
     */
    public void load(final boolean loading, final boolean refresh) {
        if (loading) {
            getBaseMainActivity().openLoading();
        }
        collectionManager.get(refreshManager.getPage(), refreshManager.getPageSize(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (loading) {
                    $.closeLoading();
                }
                if (result.isSuccess()) {
                    // getResult(List.class) throws ClassCastException if the result is not a List.
                    refreshManager.loadData(refresh, result.getResult(List.class));
                } else {
                    $.toast(result.getMessage());
                }
                // Runs after failures too, so a failed first load still shows the empty view.
                showEmpty();
            }
        });
    }

    void showEmpty() {
        if (null == refreshManager.getAdapter().getDataSource() || refreshManager.getAdapter().getDataSource().size() == 0) {
            rvMyCollection.toMQRecycleView().showEmptyView(true);
        } else {
            rvMyCollection.toMQRecycleView().showEmptyView(false);
        }
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_my_cookbook;
    }
}
