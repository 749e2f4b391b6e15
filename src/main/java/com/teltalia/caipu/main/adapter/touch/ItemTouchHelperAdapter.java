package com.teltalia.caipu.main.adapter.touch;

import android.support.v7.widget.RecyclerView;

/**
 * Interface to listen for a move or dismissal event from a
 * {@link android.support.v7.widget.helper.ItemTouchHelper.Callback}.
 */
public interface ItemTouchHelperAdapter {

    /**
     * 当一个Item被拖到另一个Item时，RecyclerView需要对调两个Item的持久数据。
     *
     * @param viewHolder 被拖动的Item
     * @param target     目标Item
     * @return True 当Item被移动
     */
    boolean onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

    /**
     * 当一个Item从RecyclerView被滑开后，需要在数据层面删除它
     *
     * @param position 这个位置
     */
    void onItemDismiss(int position);

    /**
     * Called once when a drag is released, so the adapter can act on the final order instead of on
     * each onItemMove.
     */
    void onItemUp();
}
