/*
 * Sets item offsets for a two-column list, with a 5dp gap on the side facing the other column and
 * 10dp below every item.
 */
package com.teltalia.caipu.main.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltalia.caipu.core.common.DisplayUtils;

public class CaipuMarginDecoration extends RecyclerView.ItemDecoration {
    private int margin;
    private int marginBottom;
    public CaipuMarginDecoration(Context context) {
        // dp values are converted to pixels once, here, for the display of the given context.
        margin = DisplayUtils.dip2px(context,5f);
        marginBottom = DisplayUtils.dip2px(context,10f);
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Two columns: even positions get a right margin, odd positions a left margin
        int position = parent.getChildLayoutPosition(view);
        // The column comes only from position parity; for example, position 3 gives 1, so the item
        // gets a 5dp left margin.
        int more = position%2;
        if (more == 0){
            outRect.set(0, 0, margin/1, marginBottom);
        }else{
            outRect.set(margin/1, 0, 0, marginBottom);
        }
    }
}
