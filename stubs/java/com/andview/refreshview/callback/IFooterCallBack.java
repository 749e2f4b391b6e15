/* Stand-in for XRefreshView's IFooterCallBack, written for this project: the calls XRefreshView makes on its load-more footer. */
package com.andview.refreshview.callback;

import com.andview.refreshview.XRefreshView;

/**
 * A load-more footer view implements this; {@link XRefreshView} tells it the state of loading.
 */
public interface IFooterCallBack {

    /**
     * The end of the content was reached while auto load-more is off: the footer should offer a
     * way to load (e.g. a click that calls {@link XRefreshView#startLoadMore()}).
     */
    void callWhenNotAutoLoadMore(XRefreshView xRefreshView);

    /** Idle: load-more is possible. */
    void onStateReady();

    /** The load-more listener has been called and has not stopped yet. */
    void onStateRefreshing();

    /** Pulled up past the footer height: releasing now loads more. */
    void onReleaseToLoadMore();

    /** Loading ended (stopLoadMore); hideFooter asks the footer to hide itself. */
    void onStateFinish(boolean hideFooter);

    /** Everything is loaded (setLoadComplete(true)). */
    void onStateComplete();

    void show(boolean show);

    boolean isShowing();

    int getFooterHeight();
}
