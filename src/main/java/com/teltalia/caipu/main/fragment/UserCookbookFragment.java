/*
 * Shows one user's cook books, selected by uid, in a two-column staggered grid. It pages twenty at
 * a time through the cook book manager's userCenter call and an MQRefreshManager. Pull-down on the
 * surrounding rl_article_list element is turned off. After each response, tv_no_data is shown or
 * hidden according to the adapter's size. Becoming visible calls refresh() on the refresh manager,
 * and getScrollableView hands the grid to HeaderScrollHelper.
 */
package com.teltalia.caipu.main.fragment;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ScrollView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.main.adapter.UserCenterCookBookAdapter;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.lzy.widget.HeaderScrollHelper;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.manager.MQRefreshManager;

/**
 * 用户菜谱列表
 */
public class UserCookbookFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {

    @MQBindElement(R.id.rl_article_list)
    ProElement rl_article_list;
    @MQBindElement(R.id.rv_article_list)
    ProElement rvArticleList;
    @MQBindElement(R.id.tv_no_data)
    ProElement tv_no_data;

    int pageSize = 20;

    MQRefreshManager<UserCenterCookBookAdapter> refreshManager;

    //区分不同用户的基本信息
    int uid = 0;

    public UserCookbookFragment() {
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Builds a new fragment and stores the uid in the field only.
     */
    public static UserCookbookFragment instance(int uid) {
        UserCookbookFragment userCookbookFragment = new UserCookbookFragment();
        userCookbookFragment.setUid(uid);
        return userCookbookFragment;
    }

    boolean center = false;

    @Override
    public void onInit(MQElement savedInstanceState) {
        refreshManager = $.createRefreshManager(UserCenterCookBookAdapter.class, rvArticleList, pageSize, new MQRefreshManager.MQRefreshListener() {
            @Override
            public void onRefresh(MQRefreshManager mqRefreshManager) {
                load(false, true);
            }

            @Override
            public void onLoadMore(MQRefreshManager mqRefreshManager) {
                load(false, false);
            }
        });
        // Two columns stacked vertically, with each item placed in one column.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvArticleList.toRecycleView().setLayoutManager(layoutManager);

        // Turns off pull-down on the container element around the grid.
        rl_article_list.scrollPullDownEnable(false);

        load(true, true);
    }

    void load(final boolean loading, final boolean refresh) {
        if (loading) {
            $.getActivity(BaseMainActivity.class).openLoading();
        }
        ManagerFactory.instance($).createCookBookManager()
                .userCenter(uid, refreshManager.getPage(), refreshManager.getPageSize(), new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        if (loading) {
                            $.closeLoading();
                        }
                        // The message is toasted on failure; loadData still runs with the result's
                        // list, and then the label follows the adapter's size.
                        if (!result.isSuccess()) {
                            $.toast(result.getMessage());
                        }
                        refreshManager.loadData(refresh, result.getResult(List.class));
                        // For example, an empty first page leaves getDataSize() at 0 and shows
                        // tv_no_data. Any rows hide it with GONE, so it takes no layout space.
                        if (refreshManager.getAdapter().getDataSize() == 0) {
                            tv_no_data.visible(View.VISIBLE);
                        } else {
                            tv_no_data.visible(View.GONE);

                        }

                    }
                });
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Skips the refresh while refreshManager is still null, that is, before onInit has run.
        if ((null != refreshManager)) {
            refreshManager.refresh();
        }
    }

    ScrollView scrollView;

    @Override
    public View getScrollableView() {
        // Returns the grid's view when it is bound; otherwise it builds a new ScrollView on each
        // call and stores it in scrollView.
        return rvArticleList == null ? (scrollView = new ScrollView($.getContext())) : rvArticleList.toView();
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_user_cookbook_list;
    }
}
