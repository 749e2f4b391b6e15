/* Stand-in for CardStackView 2.x's CardStackListener, written for this project: hears the top card being dragged, swiped away or put back. */
package com.yuyakaido.android.cardstackview;

public interface CardStackListener {
    /** @param ratio how far the drag is towards a swipe, 0 to 1 */
    void onCardDragging(Direction direction, float ratio);

    /** The top card left the stack; the layout manager's top position has moved on. */
    void onCardSwiped(Direction direction);

    void onCardRewound();

    /** A drag ended short of a swipe and the card went back. */
    void onCardCanceled();
}
