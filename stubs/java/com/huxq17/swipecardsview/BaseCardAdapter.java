/* Stand-in for SwipeCardsView's BaseCardAdapter, written for this project: gives a SwipeCardsView its card count, card layout and card contents. */
package com.huxq17.swipecardsview;

import android.view.View;

public abstract class BaseCardAdapter<T> {

    public abstract int getCount();

    /** Layout resource inflated for each card view. */
    public abstract int getCardLayoutId();

    /** Fills a card view with the item at position; card views are reused. */
    public abstract void onBindData(int position, View cardview);

    /** How many cards of the stack are shown at once (the top one and those behind it). */
    public int getVisibleCardCount() {
        return 3;
    }
}
