/*
 * Drives paged pull-to-refresh and load-more for a RecyclerView held inside an XRefreshView.
 * Construction builds the adapter by reflection and gives it an empty list. It then sets up the
 * header and routes the widget's pull-down to refresh() and its pull-up to loadMore(). Those
 * methods reset or check the paging state and pass control to the MQRefreshListener. The caller
 * reports each result through loadData or refreshData, which replaces or appends the adapter's
 * list and then calls success, done or error to stop the spinner and set header and footer text.
 * The page, isDone and the adapter's list are the state shared across these steps.
 */
package m.query.manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.andview.refreshview.XRefreshViewHeader;

import java.util.ArrayList;
import java.util.List;

import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.widget.refresh.MQRefreshViewFooter;
import m.query.widget.refresh.MQRefreshViewHeader;

/**
 * Description: 基于recyclerview列表的刷新 <br />
 */
public class MQRefreshRecycleManager<A extends MQRecyclerViewAdapter> implements MQRefreshManager<A> {

    /**
     * Set true by done() and cleared by success() and refresh(); while it is true, loadMore()
     * never reaches the listener.
     */
    boolean isDone;

    public MQElement getPullRefreshLayout() {
        return pullRefreshLayout;
    }

    MQElement recycleView;

    MQElement pullRefreshLayout;

    /**
     * One-based number of the page to request next; it starts at 1, returns to 1 on refresh, and
     * rises only in success().
     */
    int page;

    A recyclerViewAdapter;
    Class<A> adapterClass;
    /**
     * The constructor without a pageSize leaves this at 0, so dataList.size() < pageSize is never
     * true and loadData always ends in success() rather than done().
     */
    int pageSize;

    MQRefreshListener<A> refreshListener;

    /**
     * The adapter class needs a public constructor taking MQManager, which receives recycleView.
     * Any reflection failure is rethrown as a RuntimeException naming the class.
     */
    void initRecyclerViewAdapter(View loadMoreFooterView) {
        recyclerViewAdapter = null;
        try {
            recyclerViewAdapter = adapterClass.getConstructor(MQManager.class)
                    .newInstance(recycleView);
        } catch (Exception e) {
            throw new RuntimeException("Cannot create adapter " + adapterClass.getName(), e);
        }
        recycleView.toView(RecyclerView.class).setAdapter(recyclerViewAdapter);
        // An empty list is installed right away, so getData() is non-null and the set/add/clear
        // methods edit this same list object in place.
        recyclerViewAdapter.setDataSource(new ArrayList());
        recyclerViewAdapter.setCustomLoadMoreView(loadMoreFooterView);
    }

    /**
     * 构造器
     *
     * @param adapterClass       适配器
     * @param pullRefreshLayout  包裹RecyclerView的 {@link XRefreshView} 控件
     * @param recycleView        RecyclerView
     * @param pageSize           每页显示的条目数
     * @param refreshListener    刷新监听
     * @param loadMoreFooterView 自定义更多布局
     */
    MQRefreshRecycleManager(Class<A> adapterClass
            , MQElement pullRefreshLayout
            , MQElement recycleView
            , int pageSize
            , MQRefreshListener<A> refreshListener, View loadMoreFooterView) {
        this.adapterClass = adapterClass;
        this.pullRefreshLayout = pullRefreshLayout;
        this.recycleView = recycleView;
        page = 1;
        this.pageSize = pageSize;
        this.refreshListener = refreshListener;
        // init reads adapterClass, recycleView and pullRefreshLayout, so it must run after they
        // are assigned.
        init(loadMoreFooterView);
        // This paged variant turns pull-up loading on, unlike the constructor that takes no
        // pageSize.
        getPullRefreshLayout().loadMoreEnable(true);
        getPullRefreshLayout().toView(XRefreshView.class).setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                MQRefreshRecycleManager.this.refresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                MQRefreshRecycleManager.this.loadMore();
            }
        });
    }

    /**
     * 构造器
     *
     * @param adapterClass      适配器
     * @param pullRefreshLayout 包裹RecyclerView的 {@link XRefreshView} 控件
     * @param recycleView       RecyclerView
     * @param refreshListener   刷新监听
     * @param loadMoreFooterView 自定义更多布局
     */
    MQRefreshRecycleManager(Class<A> adapterClass
            , MQElement pullRefreshLayout
            , MQElement recycleView
            , MQRefreshListener<A> refreshListener, View loadMoreFooterView) {
        this.adapterClass = adapterClass;
        page = 1;
        this.recycleView = recycleView;
        this.pullRefreshLayout = pullRefreshLayout;
        this.refreshListener = refreshListener;
        init(loadMoreFooterView);
        // With no pageSize there is no paging, so pull-up loading is turned off, although
        // loadMore() stays callable directly.
        getPullRefreshLayout().loadMoreEnable(false);
        getPullRefreshLayout().toView(XRefreshView.class).setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                MQRefreshRecycleManager.this.refresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                MQRefreshRecycleManager.this.loadMore();
            }
        });
    }

    void init(View loadMoreFooterView) {
        //初始化自定义哦的Adapter
        initRecyclerViewAdapter(loadMoreFooterView);
        //初始化数据
        recyclerViewAdapter.getDataSource();
        //设置基本属性
        XRefreshView xRefreshView = getPullRefreshLayout().toView(XRefreshView.class);
        // The header is built from the adapter's context, so initRecyclerViewAdapter must have run
        // first.
        xRefreshView.setCustomHeaderView(new MQRefreshViewHeader(recyclerViewAdapter.$.getContext()));
        //header是否可以滚动
        xRefreshView.setPinnedContent(true);
        xRefreshView.setPinnedTime(500);
        xRefreshView.setHideFooterWhenComplete(false);
    }

    /**
     * Raw-typed factory that forwards to the paged constructor; the unconstrained A is not checked
     * against MQRecyclerViewAdapter here.
     */
    public static <A> MQRefreshRecycleManager create(Class<A> adapterClass, MQElement pullRefreshLayout, MQElement recycleView
            , int pageSize, MQRefreshListener refreshListener, View loadMoreFooterView) {
        MQRefreshRecycleManager manager = new MQRefreshRecycleManager(adapterClass, pullRefreshLayout, recycleView
                , pageSize, refreshListener, loadMoreFooterView);
        return manager;
    }

    /**
     * Same as above but for the unpaged constructor, so load-more starts disabled.
     */
    public static <A> MQRefreshRecycleManager create(Class<A> adapterClass, MQElement pullRefreshLayout, MQElement recycleView
            , MQRefreshListener refreshListener, View loadMoreFooterView) {
        MQRefreshRecycleManager manager = new MQRefreshRecycleManager(adapterClass, pullRefreshLayout, recycleView
                , refreshListener, loadMoreFooterView);
        return manager;
    }

    @Override
    public A getAdapter() {
        return recyclerViewAdapter;
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public boolean isDone() {
        return isDone;
    }

    @Override
    public void setIsDone(boolean isDone) {
        this.isDone = isDone;
    }

    @Override
    public List getData() {
        return recyclerViewAdapter.getDataSource();
    }

    /**
     * A null list is treated as empty, which clears the shown data. The contents are swapped
     * inside the existing list rather than replacing it, so the adapter keeps its reference.
     * Nothing is notified here; success, done and error do that.
     */
    @Override
    public void setData(List dataList) {
        if (dataList == null) {
            dataList = new ArrayList();
        }
        if (getData() != null) {
            //先全部删除，在加
            getData().clear();
            for (Object data : dataList) {
                getData().add(data);
            }
        }
    }

    /**
     * Appends after the current items; a null argument adds nothing.
     */
    @Override
    public void addData(List dataList) {
        if (dataList == null) {
            dataList = new ArrayList();
        }
        //直接加进去
        if (getData() != null) {
            for (Object data : dataList) {
                getData().add(data);
            }
        }
    }

    @Override
    public void addData(Object data) {
        if (getData() != null) {
            getData().add(data);
        }
    }

    @Override
    public void clearData() {
        if (getData() != null) {
            getData().clear();
        }
    }


    /**
     * 刷新成功，将数据展示出来
     */
    @Override
    public void refreshData(List dataList) {
        loadData(true, dataList);
    }

    /**
     * 刷新成功，将数据展示出来
     *
     * @param isRefresh true:设置数据,并且刷新完成 false:加载更多，并且完成
     * @param dataList  刷新成功的数据
     */
    @Override
    public void loadData(boolean isRefresh, List dataList) {
        // Example with pageSize 10: a refresh returning 10 items resets page to 1, replaces the
        // list, and since 10 is not below 10 calls success, moving page to 2. A later load-more
        // returning 4 items appends them, and because 4 < 10 calls done(false), setting isDone.
        if (isRefresh) {
            // A failed refresh returns before clearing, so the old items stay visible.
            if (dataList == null) {
                //请求数据失败
                error(true);
                return;
            }
            //初始化页码
            page = 1;
            clearData();
        }

        // Only load-more can get here with null, since a refresh with null has already returned.
        if (dataList == null) {
            //请求数据失败
            error(isRefresh);
            return;
        }

        // If a load-more arrives while page is still 1, for example before any success, the list
        // is replaced rather than appended.
        if (page == 1) {
            //刷新数据
            setData(dataList);
        } else {
            //添加数据
            addData(dataList);
        }

        //判断是否全部完成
        if (dataList.size() < pageSize) {
            //全部完成
            done(isRefresh);
        } else {
            success(isRefresh);
        }
    }

    @Override
    public void loadData(List dataList) {
        loadData(false, dataList);
    }


    /**
     * 刷新
     */
    @Override
    public void refresh() {
        // Page and isDone are reset before the listener runs, so a listener reading getPage() sees
        // 1. setLoadComplete(false) re-opens load-more after an earlier done().
        page = 1;
        isDone = false;
        getPullRefreshLayout().toView(XRefreshView.class).setLoadComplete(false);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {

        // When all pages are loaded, done(false) is called again to stop the load-more spinner
        // without asking the listener for more.
        if (isDone) {
            //完成,不让更多加载
            done(false);
            return;
        }
        if (refreshListener != null) {
            refreshListener.onLoadMore(this);
        }
    }

    /**
     * 设置刷新监听器
     *
     * @param refreshListener 刷新监听器
     */
    @Override
    public void setRefreshListener(MQRefreshListener<A> refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 操作成功
     */
    @Override
    public void success(boolean isRefresh) {

        // Stops whichever spinner matches the operation that finished.
        if (isRefresh) {
            getPullRefreshLayout().refreshStop();
        } else {
            getPullRefreshLayout().refreshLoadMoreStop();
        }
        //页码+1
        page++;
        isDone = false;
        getPullRefreshLayout().toView(XRefreshView.class).notifyDataSetChanged();
    }

    /**
     * 完成所有页的加载，不允许继续加载更多
     */
    @Override
    public void done(boolean isRefresh) {
        done(isRefresh, null);
    }

    /**
     * 完成所有页的加载,不允许继续加载更多
     *
     * @param isRefresh 是否是刷新
     * @param message   所有页的加载完成的消息
     */
    @Override
    public void done(boolean isRefresh, int message) {
        // Resolves the string resource through the layout element and reuses the String overload.
        done(isRefresh, pullRefreshLayout.stringResId(message));
    }

    /**
     * 完成所有页的加载,不允许继续加载更多
     *
     * @param isRefresh 是否是刷新
     * @param message   所有页的加载完成的消息
     */
    @Override
    public void done(boolean isRefresh, String message) {
        // refreshLoadMoreDone marks the end of the list before the matching spinner is stopped.
        isDone = true;
        setMessage(message);
        getPullRefreshLayout().refreshLoadMoreDone();
        if (isRefresh) {
            getPullRefreshLayout().refreshStop();
        } else {
            getPullRefreshLayout().refreshLoadMoreStop();
        }
        notifyDataSetChanged();
    }

    /**
     * 加载错误
     *
     * @param isRefresh 是否是刷新
     * @param message   错误消息提示
     */
    @Override
    public void error(boolean isRefresh, String message) {
        // Page and isDone are left unchanged, so retrying load-more asks for the same page again.
        setMessage(message);
        if (isRefresh) {
            getPullRefreshLayout().refreshStop();
        } else {
            getPullRefreshLayout().refreshLoadMoreStop();
        }
        notifyDataSetChanged();
    }

    /**
     * 加载错误
     *
     * @param isRefresh       是否是刷新
     * @param messageStringId 错误消息提示在string.xml中的资源id
     */
    @Override
    public void error(boolean isRefresh, int messageStringId) {
        error(isRefresh, pullRefreshLayout.stringResId(messageStringId));
    }

    /**
     * 加载错误
     *
     * @param isRefresh 是否是刷新
     */
    @Override
    public void error(boolean isRefresh) {
        error(isRefresh, null);
    }

    /**
     * Only XRefreshViewFooter and MQRefreshViewFooter take the message; other footer types are
     * ignored. Exceptions are printed and swallowed so that done() and error() still finish.
     */
    void setFooterMessage(String message) {
        try {
            View footerView = getPullRefreshLayout().toView(XRefreshView.class).getCustomFooterView();
            if (footerView instanceof XRefreshViewFooter) {
                getPullRefreshLayout().toView(XRefreshView.class).getCustomFooterView(XRefreshViewFooter.class).setMessage(message);
            } else if (footerView instanceof MQRefreshViewFooter) {
                getPullRefreshLayout().toView(XRefreshView.class).getCustomFooterView(MQRefreshViewFooter.class).setMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Mirrors setFooterMessage for the header view: only the two known header types are updated,
     * and errors are swallowed.
     */
    void setHeaderMessage(String message) {
        try {
            View headerView = getPullRefreshLayout().toView(XRefreshView.class).getCustomHeaderView();
            if (headerView instanceof XRefreshViewHeader) {
                getPullRefreshLayout().toView(XRefreshView.class).getCustomHeaderView(XRefreshViewHeader.class).setMessage(message);
            } else if (headerView instanceof MQRefreshViewHeader) {
                getPullRefreshLayout().toView(XRefreshView.class).getCustomHeaderView(MQRefreshViewHeader.class).setMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    void setMessage(String message) {
        setHeaderMessage(message);
        setFooterMessage(message);
    }

    /**
     * Guards against a missing adapter before notifying the list.
     */
    void notifyDataSetChanged() {
        if (recyclerViewAdapter != null) {
            recyclerViewAdapter.notifyDataSetChanged();
        }
    }
}
