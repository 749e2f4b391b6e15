/*
 * Lists the user's own or collected articles, chosen by type, in a vertical list with
 * pull-to-refresh and load-more. onInit creates the refresh manager, whose callbacks and the first
 * load all go through load. load builds one result listener and sends it with the community
 * manager call that matches type.
 */
package com.teltalia.community.main.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.main.fragment.BaseFragment;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.community.main.adapter.MyArticleListAdapter;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.manager.MQRefreshManager;

public class MyArticleListFragment extends BaseFragment {
    MQRefreshManager<MyArticleListAdapter> refreshManager;
    //没数据
    @MQBindElement(R.id.tv_no_data)
    ProElement tv_no_data;

    /**
     * Values other than 1 or 2 make load send no request, so the list stays empty.
     */
    int type=1;//1：我发布的，2：我收藏的

    /**
     * Factory that sets type on a new instance; type must be set before onInit, because the first
     * load reads it there.
     */
    public static MyArticleListFragment instance(int type) {
        MyArticleListFragment frag = new MyArticleListFragment();
        frag.type = type;
        return frag;
    }

    @MQBindElement(R.id.rv_list)
    ProElement rv_list;

    @Override
    public void onInit(MQElement element) {
        {
            // No page size is given here, so load uses whatever size the refresh manager reports.
            refreshManager = $.createRefreshManager(MyArticleListAdapter.class, rv_list, new MQRefreshManager.MQRefreshListener() {
                @Override
                public void onRefresh(MQRefreshManager manager) {
                    load(false, true);
                }

                @Override
                public void onLoadMore(MQRefreshManager manager) {
                    load(false, false);
                }
            });
            load(true, true);
        }
        rv_list.toMQRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
    }

    void load(final boolean loading, final boolean refresh) {
        if (loading) {
            $.getActivity(BaseMainActivity.class).openLoading();
        }
        // Shared by both request kinds. On success, the returned list and the caller's refresh
        // flag go to loadData; on failure, only a toast is shown and the list is left as it is.
        AsyncManagerListener amListener=new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (loading) {
                    $.closeLoading();
                }
                if(result.isSuccess()){
                    List list=result.getResult(List.class);
                    $.util().log().debug(MyArticleListFragment.class,"list size = "+list.size());
                    refreshManager.loadData(refresh,list);
                }else{
                    $.toast(result.getMessage());
                }
                // The label is hidden first, then shown again only when the adapter holds no items
                // after this result, whether the request succeeded or not.
                tv_no_data.visible(View.GONE);
                if (refreshManager.getAdapter().getDataSize() == 0) {
                    tv_no_data.visible(View.VISIBLE);
                }
            }
        };
        if(type==1) {
            //加载数据
            ManagerFactory.instance($).createCommnuityManager().myCreate(refreshManager.getPage(),refreshManager.getPageSize(),amListener);
        }
        if(type==2) {
            //加载数据
            ManagerFactory.instance($).createCommnuityManager().myCollect(refreshManager.getPage(),refreshManager.getPageSize(),amListener);
        }

    }

    @Override
    public int onLayout() {
        return R.layout.community_fragment_my_article_list;
    }
}
