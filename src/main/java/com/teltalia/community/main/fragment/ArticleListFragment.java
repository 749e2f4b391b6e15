/*
 * Shows one category's articles as a two-column staggered grid with pull-to-refresh and load-more,
 * and serves as the scrollable container that a header view pager tracks. A factory sets the
 * category string and an optional user id before the fragment is shown. onInit then builds the
 * refresh manager, configures the grid and triggers the first load. Both refresh callbacks and the
 * first load go through load, which requests a page from the community manager and feeds the
 * result back to the refresh manager.
 */
package com.teltalia.community.main.fragment;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ScrollView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.main.fragment.BaseFragment;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.community.main.adapter.ArticleListAdapter;
import com.lzy.widget.HeaderScrollHelper;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.manager.MQRefreshManager;

public class ArticleListFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {

    @MQBindElement(R.id.rv_article_list)
    ProElement rvArticleList;
    @MQBindElement(R.id.tv_no_data)
    ProElement tv_no_data;
    @MQBindElement(R.id.rl_article_list)
    ProElement rl_article_list;
    MQRefreshManager<ArticleListAdapter> refreshManager;
    String cates;
    /**
     * Page size handed to the refresh manager; load reads it back from there rather than from this
     * field.
     */
    int pageSize = 20;
    boolean center = false;
    /**
     * User filter passed with every article request; 0 keeps pull-down enabled, and any positive
     * value turns it off in onInit.
     */
    int uid = 0;
    /**
     * Read once in onInit, so setNse only takes effect if it is called before the views are
     * initialized.
     */
    boolean nse=true;
    ScrollView scrollView;

    public void setUid(int uid){
        this.uid=uid;
    }

    public ArticleListFragment(){

    }

    public static  ArticleListFragment instance(String cates){
        ArticleListFragment listFragment=new ArticleListFragment();
        listFragment.setCates(cates);
        return listFragment;
    }

    public static  ArticleListFragment instance(String cates,int uid){
        ArticleListFragment listFragment=new ArticleListFragment();
        listFragment.setCates(cates);
        listFragment.setUid(uid);
        return listFragment;
    }


    public String getCates() {
        return cates;
    }

    public void setNse(boolean nse){
        this.nse=nse;
    }

    public void setCates(String cates){

        this.cates=cates;
    }

    @Override
    public void onInit(MQElement element) {
        {
            //列表加载
            refreshManager = $.createRefreshManager(ArticleListAdapter.class, rvArticleList, pageSize, new MQRefreshManager.MQRefreshListener() {
                @Override
                public void onRefresh(MQRefreshManager manager) {
                    load(false, true);
                }

                @Override
                public void onLoadMore(MQRefreshManager manager) {
                    load(false, false);
                }
            });
            //瀑布流列表
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            rvArticleList.toRecycleView().setLayoutManager(staggeredGridLayoutManager);
            rvArticleList.toRecycleView().setNestedScrollingEnabled(nse);
            if(uid>0){
                rl_article_list.scrollPullDownEnable(false);
            }
            load(true, true);
        }
    }

    /**
     * The refresh flag is forwarded to loadData: it is true from the first load and from
     * pull-down, and false from load-more. The page and page size come from the refresh manager,
     * so that manager must exist before load runs.
     */
    void load(final boolean loading, final boolean refresh) {
        //显示loading
        if (loading) {
            $.getActivity(BaseMainActivity.class).openLoading();
        }
        //加载数据
        ManagerFactory.instance($).createCommnuityManager().articles(uid,getCates(), refreshManager.getPage(), refreshManager.getPageSize(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                //关闭loadding
                if (loading) {
                    $.closeLoading();
                }
                if (!result.isSuccess()) {
                    $.toast(result.getMessage());
                }
                //加载到刷新控件
                refreshManager.loadData(refresh, result.getResult(List.class));
                //如果无数据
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
    }


    @Override
    public View getScrollableView() {
        // Before binding, the list field is null, so a new empty ScrollView is returned instead
        // and callers never get null.
        if(rvArticleList==null){
            scrollView=new ScrollView($.getContext());
            return scrollView;
        }
        return rvArticleList.toView();
    }

    @Override
    public int onLayout() {
        return R.layout.community_fragment_article_list;
    }
}
