/* Stand-in for XRefreshView's IHeaderCallBack, written for this project: the calls XRefreshView makes on its refresh header. */
package com.andview.refreshview.callback;

/**
 * A refresh header view implements this; {@link com.andview.refreshview.XRefreshView} tells it the
 * state of the pull-down gesture.
 */
public interface IHeaderCallBack {

    /** Idle: pulled less than the header height. */
    void onStateNormal();

    /** Pulled past the header height: releasing now refreshes. */
    void onStateReady();

    /** The refresh listener has been called and has not stopped yet. */
    void onStateRefreshing();

    /** Refresh ended (stopRefresh); the header stays for the pinned time, then hides. */
    void onStateFinish(boolean success);

    /**
     * The header moved while pulling.
     *
     * @param headerMovePercent offset / header height
     * @param offsetY           current offset of the header's bottom edge
     * @param deltaY            change since the last move
     */
    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    /** Time (ms) of the last finished refresh, 0 if none yet. */
    void setRefreshTime(long lastRefreshTime);

    void hide();

    void show();

    int getHeaderHeight();
}
