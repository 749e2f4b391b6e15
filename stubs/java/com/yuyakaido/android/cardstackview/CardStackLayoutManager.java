/* Stand-in for CardStackView 2.x's CardStackLayoutManager, written for this project: lays the adapter's items out as a stack and swipes the top card away on a drag past the threshold. */
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the items from {@link #getTopPosition()} on: the top card in front, up to visibleCount-1
 * cards behind it, each smaller by the scale interval and shifted by the translation interval (dp)
 * towards the stackFrom side. RecyclerView's own drag scrolling moves the top card; when the drag
 * (or fling) settles past swipeThreshold of the view's size in an allowed direction, the card
 * flies out, the top position moves on and onCardSwiped is called; otherwise it springs back and
 * onCardCanceled is called.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    private final Context context;
    private final CardStackListener listener;
    private int topPosition;
    private int visibleCount = 3;
    private float translationInterval = 8f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20f;
    private StackFrom stackFrom = StackFrom.None;
    private List<Direction> directions = new ArrayList<>(Direction.HORIZONTAL);
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    /** Offset of the top card from its place, following the drag. */
    private float dragX, dragY;
    private boolean swiping;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public int getTopPosition() {
        return topPosition;
    }

    public void setVisibleCount(int visibleCount) {
        if (visibleCount < 1) throw new IllegalArgumentException("VisibleCount must be greater than 0.");
        this.visibleCount = visibleCount;
        requestLayout();
    }

    /** @param translationInterval dp between a card and the one behind it */
    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
        requestLayout();
    }

    /** @param scaleInterval scale of a card relative to the one in front of it */
    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
        requestLayout();
    }

    /** @param swipeThreshold part of the view's width (or height) a drag must pass to swipe */
    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    /** @param maxDegree tilt of the top card when dragged by the full width */
    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
        requestLayout();
    }

    public void setDirections(List<Direction> directions) {
        this.directions = new ArrayList<>(directions);
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        topPosition = 0;
        dragX = dragY = 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (topPosition > count) topPosition = count;
        int last = Math.min(count, topPosition + visibleCount) - 1;
        // Back cards first, so the top card is added last and drawn in front.
        for (int position = last; position >= topPosition; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - getDecoratedMeasuredWidth(view)) / 2;
            int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - getDecoratedMeasuredHeight(view)) / 2;
            layoutDecoratedWithMargins(view, left, top, left + getDecoratedMeasuredWidth(view),
                    top + getDecoratedMeasuredHeight(view));
            place(view, position - topPosition);
        }
    }

    /** Scale and shift of the card at depth k (0 = top), plus the drag for the top card. */
    private void place(View view, int k) {
        float scale = (float) Math.pow(scaleInterval, k);
        float shift = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, translationInterval * k,
                context.getResources().getDisplayMetrics());
        float x = 0, y = 0;
        switch (stackFrom) {
            case Top: y = -shift; break;
            case Bottom: y = shift; break;
            case Left: x = -shift; break;
            case Right: x = shift; break;
            default: break;
        }
        if (k == 0) {
            x += dragX;
            y += dragY;
            view.setRotation(getWidth() > 0 ? maxDegree * dragX / getWidth() : 0);
        } else {
            view.setRotation(0);
        }
        view.setTranslationX(x);
        view.setTranslationY(y);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    private boolean hasTopCard() {
        return !swiping && topPosition < getItemCount();
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScrollHorizontal && hasTopCard()
                && (directions.contains(Direction.Left) || directions.contains(Direction.Right));
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertical && hasTopCard()
                && (directions.contains(Direction.Top) || directions.contains(Direction.Bottom));
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (!hasTopCard()) return 0;
        dragX -= dx;
        onDrag();
        return dx;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (!hasTopCard()) return 0;
        dragY -= dy;
        onDrag();
        return dy;
    }

    private Direction dragDirection() {
        if (Math.abs(dragX) >= Math.abs(dragY)) return dragX < 0 ? Direction.Left : Direction.Right;
        return dragY < 0 ? Direction.Top : Direction.Bottom;
    }

    /** How far the drag is towards a swipe (1 = at the threshold). */
    private float ratio() {
        boolean horizontal = Math.abs(dragX) >= Math.abs(dragY);
        float size = horizontal ? getWidth() : getHeight();
        if (size <= 0) return 0;
        return Math.min(1f, Math.abs(horizontal ? dragX : dragY) / (size * swipeThreshold));
    }

    private void onDrag() {
        View top = findViewByPosition(topPosition);
        if (top != null) place(top, 0);
        if (listener != null && (dragX != 0 || dragY != 0)) {
            listener.onCardDragging(dragDirection(), ratio());
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || swiping || (dragX == 0 && dragY == 0)) return;
        final View top = findViewByPosition(topPosition);
        final Direction direction = dragDirection();
        if (top != null && ratio() >= 1f && directions.contains(direction)) {
            swiping = true;
            float outX = direction == Direction.Left ? -getWidth() * 1.5f : direction == Direction.Right ? getWidth() * 1.5f : top.getTranslationX();
            float outY = direction == Direction.Top ? -getHeight() * 1.5f : direction == Direction.Bottom ? getHeight() * 1.5f : top.getTranslationY();
            top.animate().translationX(outX).translationY(outY).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    swiping = false;
                    dragX = dragY = 0;
                    topPosition++;
                    requestLayout();
                    if (listener != null) listener.onCardSwiped(direction);
                }
            }).start();
        } else {
            dragX = dragY = 0;
            if (top != null) {
                top.animate().translationX(0).translationY(0).rotation(0).setDuration(200).start();
            }
            if (listener != null) listener.onCardCanceled();
        }
    }
}
