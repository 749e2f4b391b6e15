/*
 * Lists the cook books returned by ICookBookManager.myCreate, ten per page, through an
 * MQRefreshManager. The refresh manager holds the adapter and the page counter, and its refresh
 * and load-more callbacks call load. Only the first load in onInit shows the loading dialog;
 * refresh, load-more and becoming visible reload without it. After each response the empty
 * placeholder is shown when the adapter's data source is null or empty.
 */
package com.teltalia.caipu.main.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.adapter.MyCookBookAdapter;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.ICookBookManager;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.manager.MQRefreshManager;

/**
 * 我的创作
 */
public class TabMyCreateCookBookFragment extends BaseFragment {

    @MQBindElement(R.id.rv_my_create)
    ProElement rvMyCreate;

    MQRefreshManager<MyCookBookAdapter> refreshManager;
    /**
     * Handed to the refresh manager; load reads it back through getPageSize().
     */
    int pageSize = 10;
    ICookBookManager cookBookManager;

    @Override
    public void onInit(MQElement savedInstanceState) {
        cookBookManager = ManagerFactory.instance($).createCookBookManager();
        refreshManager = $.createRefreshManager(MyCookBookAdapter.class, rvMyCreate, pageSize, new MQRefreshManager.MQRefreshListener() {
            @Override
            public void onRefresh(MQRefreshManager mqRefreshManager) {
                load(false, true);
            }

            @Override
            public void onLoadMore(MQRefreshManager mqRefreshManager) {
                load(false, false);
            }
        });
        // Must come after createRefreshManager, because the adapter is only reachable through
        // getAdapter() once the refresh manager exists.
        refreshManager.getAdapter().setCreate(true);
        rvMyCreate.toMQRecycleView().setEmptyView($.layoutInflateResId(R.layout.view_empty_data).toView());
        rvMyCreate.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        load(true, true);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        load(false, true);
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        rvMyCreate.toMQRecycleView().showEmptyView(false);
    }

    /**
     * loading pairs opening and closing the dialog. refresh is forwarded to loadData, telling it
     * whether this response is a refresh or a further page. The page number comes from the refresh
     * manager.
     */
    public void load(final boolean loading, final boolean refresh) {
        if (loading) {
            getBaseMainActivity().openLoading();
        }
        cookBookManager.myCreate(refreshManager.getPage(), refreshManager.getPageSize(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (loading) {
                    $.closeLoading();
                }
                if (result.isSuccess()) {
                    refreshManager.loadData(refresh, result.getResult(List.class));
                } else {
                    $.toast(result.getMessage());
                }
                showEmpty();
            }
        });
    }

    void showEmpty() {
        // The null test guards the size() call for an adapter that has no data source set.
        if (null == refreshManager.getAdapter().getDataSource() || refreshManager.getAdapter().getDataSource().size() == 0) {
            rvMyCreate.toMQRecycleView().showEmptyView(true);
        } else {
            rvMyCreate.toMQRecycleView().showEmptyView(false);
        }
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_my_cookbook;
    }
}
