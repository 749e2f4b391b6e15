/*
 * Lists topics from the topic manager, ten per page, through an MQRefreshManager; its refresh and
 * load-more callbacks both call loadTopics. Tapping a row shows an alert with the row's position
 * and its model stringified to JSON. As a HeaderScrollHelper.ScrollableContainer,
 * getScrollableView gives the helper the list's view. While the list is unbound, the helper gets a
 * lazily created ScrollView instead.
 */
package com.teltalia.caipu.main.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ScrollView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.adapter.TopicAdapter;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.TopicModel;
import com.lzy.widget.HeaderScrollHelper;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.manager.MQRefreshManager;

/**
 * 话题
 */
public class TopicListFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {

    @MQBindElement(R.id.rv_topic_list)
    ProElement rvTopicList;

    MQRefreshManager<TopicAdapter> refreshManager;

    @Override
    public void onInit(MQElement savedInstanceState) {
        refreshManager = $.createRefreshManager(TopicAdapter.class, rvTopicList, 10, new MQRefreshManager.MQRefreshListener() {
            @Override
            public void onRefresh(MQRefreshManager mqRefreshManager) {
                loadTopics(true);
            }

            @Override
            public void onLoadMore(MQRefreshManager mqRefreshManager) {
                loadTopics(false);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager($.getContext());
        rvTopicList.toRecycleView().setLayoutManager(layoutManager);
        refreshManager.getAdapter().setOnItemClickListener(new MQRecyclerViewAdapter.OnItemClickListener<TopicModel>() {
            @Override
            public void onItemClick(int position, TopicModel topicModel) {
                $.alert("点击位置：" + position + "\r\n JSON数据：" + $.util().json().stringify(topicModel));
            }
        });
        // The first load is treated as a refresh.
        loadTopics(true);
    }

    /**
     * refresh goes to loadData on success and to error on failure, so the refresh manager can tell
     * a failed refresh from a failed next page. No loading dialog is opened here.
     */
    public void loadTopics(final boolean refresh) {
        ManagerFactory.instance($).createTopicManager().getTopics(refreshManager.getPage(), refreshManager.getPageSize(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    refreshManager.loadData(refresh, result.getResult(List.class));
                } else {
                    refreshManager.error(refresh);
                }
            }
        });
    }

    /**
     * Created at most once and reused by later getScrollableView calls.
     */
    ScrollView scrollView;

    @Override
    public View getScrollableView() {
        // rvTopicList is null before binding and after unBind.
        if (rvTopicList != null) {
            return rvTopicList.toView();
        } else {
            if (null == scrollView) {
                scrollView = new ScrollView($.getContext());
            }
            return scrollView;
        }
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_topic_list;
    }
}
