/*
 * Gives RecyclerView cells a fixed left and bottom offset, except that cells whose layout position
 * is a multiple of space, which is the first column of a space-column grid, get no left offset.
 */
package com.teltalia.caipu.main.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

//RecyclerView的item间距类
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space = 2;
    private int left, bottom;

    public SpaceItemDecoration(int space, int left, int bottom) {
        this.space = space;
        this.left = left;
        this.bottom = bottom;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = left;
        outRect.bottom = bottom;

        // With space 2 and left 16: position 0 gets 0, 1 gets 16, 2 gets 0 and 3 gets 16. A space
        // of 0 would throw ArithmeticException here.
        if (parent.getChildLayoutPosition(view) % space == 0) {
            outRect.left = 0;
        }

    }
}
