/* Stand-in for XRefreshView's recyclerview.BaseRecyclerAdapter, written for this project: an adapter that appends the load-more footer as its last row. */
package com.andview.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.callback.IFooterCallBack;

/**
 * Subclasses give their own rows through {@link #getAdapterItemCount()},
 * {@link #onCreateViewHolder(ViewGroup, int, boolean)} and
 * {@link #onBindViewHolder(RecyclerView.ViewHolder, int, boolean)}; this class adds one more row
 * at the end for the custom load-more view, whose holder comes from {@link #getViewHolder(View)}.
 * The refresh header is not a row here: it lives in the XRefreshView above the list.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** View type of the load-more row. */
    protected static final int TYPE_LOAD_MORE = -1;
    /** View type of every other row. */
    protected static final int TYPE_ITEM = -4;

    private View loadMoreView;

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public abstract int getAdapterItemCount();

    /**
     * Sets the load-more row; it must implement {@link IFooterCallBack}.
     */
    public void setCustomLoadMoreView(View footerView) {
        if (footerView != null && !(footerView instanceof IFooterCallBack)) {
            throw new IllegalArgumentException("the load-more view must implement IFooterCallBack");
        }
        loadMoreView = footerView;
        notifyDataSetChanged();
    }

    public View getLoadMoreView() {
        return loadMoreView;
    }

    /**
     * The refresh header is kept by the XRefreshView, never by the adapter.
     */
    public View getRefreshHeaderView() {
        return null;
    }

    private boolean isLoadMorePosition(int position) {
        return loadMoreView != null && position == getAdapterItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadMorePosition(position) ? TYPE_LOAD_MORE : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (loadMoreView != null ? 1 : 0);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE && loadMoreView != null) {
            if (loadMoreView.getParent() instanceof ViewGroup) {
                ((ViewGroup) loadMoreView.getParent()).removeView(loadMoreView);
            }
            if (loadMoreView.getLayoutParams() == null) {
                loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return getViewHolder(loadMoreView);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (isLoadMorePosition(position)) {
            return;
        }
        onBindViewHolder(holder, position, true);
    }
}
