package com.teltalia.caipu.main.adapter.touch;

import android.support.v7.widget.RecyclerView;

/**
 * 监听器 触摸释放时就调用 {@link android.support.v7.widget.helper.ItemTouchHelper#startDrag(RecyclerView.ViewHolder)}.
 */
public interface OnStartDragListener {

    /**
     * 调用当ViewHolder开始被拖动。
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
