/* Stand-in for CardStackView 2.x's CardStackView, written for this project: a RecyclerView that shows its adapter as a stack through a CardStackLayoutManager. */
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The cards are the adapter's items; the {@link CardStackLayoutManager} set on it stacks them and
 * turns horizontal (or vertical) drags of the top card into swipes.
 */
public class CardStackView extends RecyclerView {

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Item change animations would fight the stack's own placement.
        setItemAnimator(null);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
