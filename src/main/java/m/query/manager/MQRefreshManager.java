package m.query.manager;

import java.util.List;

/**
 * <h2>分页刷新列表管理</h2>
 * Pages start at 1. A page shorter than the page size is the last one (done); a failed request
 * keeps the page (error).
 *
 * @param <A> 列表适配器
 */
public interface MQRefreshManager<A> {

    A getAdapter();

    int getPage();

    void setPage(int page);

    int getPageSize();

    void setPageSize(int pageSize);

    boolean isDone();

    void setIsDone(boolean isDone);

    List getData();

    void setData(List dataList);

    void addData(List dataList);

    void addData(Object data);

    void clearData();

    void refreshData(List dataList);

    void loadData(boolean isRefresh, List dataList);

    void loadData(List dataList);

    void refresh();

    void loadMore();

    void setRefreshListener(MQRefreshListener<A> refreshListener);

    void success(boolean isRefresh);

    void done(boolean isRefresh);

    void done(boolean isRefresh, int message);

    void done(boolean isRefresh, String message);

    void error(boolean isRefresh);

    void error(boolean isRefresh, int messageStringId);

    void error(boolean isRefresh, String message);

    /**
     * <h3>刷新监听: 下拉刷新和加载更多时请求数据, 结果交给 loadData</h3>
     */
    interface MQRefreshListener<A> {
        void onRefresh(MQRefreshManager<A> refreshManager);

        void onLoadMore(MQRefreshManager<A> refreshManager);
    }
}
