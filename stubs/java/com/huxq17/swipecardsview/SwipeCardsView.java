/* Stand-in for SwipeCardsView, written for this project: a stack of cards from an adapter; the top card is swiped away left or right to show the next. */
package com.huxq17.swipecardsview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the adapter's cards from the current index: the top card in front, the next ones smaller
 * behind it. Dragging the top card sideways past a quarter of the width throws it out
 * (onCardVanish), and the next card comes to the top (onShow). A tap on the top card calls
 * onItemClick. {@link #notifyDatasetChanged(int)} shows the adapter again from an index.
 */
public class SwipeCardsView extends FrameLayout {

    public enum SlideType {
        LEFT, RIGHT
    }

    public interface CardsSlideListener {
        void onShow(int index);

        void onCardVanish(int index, SlideType type);

        void onItemClick(View cardImageView, int index);
    }

    private BaseCardAdapter adapter;
    private CardsSlideListener listener;
    /** Card views, front first. */
    private final List<View> cards = new ArrayList<>();
    private int index;
    private final int touchSlop;
    private float downX, downY;
    private boolean dragging, animating;

    public SwipeCardsView(Context context) {
        this(context, null);
    }

    public SwipeCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(BaseCardAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        cards.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < Math.max(1, adapter.getVisibleCardCount()); i++) {
            final View card = inflater.inflate(adapter.getCardLayoutId(), this, false);
            card.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!cards.isEmpty() && v == cards.get(0) && listener != null && index < adapter.getCount()) {
                        listener.onItemClick(v, index);
                    }
                }
            });
            cards.add(card);
            addView(card, 0);
        }
        notifyDatasetChanged(0);
    }

    public void setCardsSlideListener(CardsSlideListener listener) {
        this.listener = listener;
    }

    /** Shows the cards again starting at index (the adapter's data may have changed). */
    public void notifyDatasetChanged(int index) {
        this.index = index;
        bindCards();
        // Posted, so a listener set right after setAdapter still hears the first card.
        post(new Runnable() {
            @Override
            public void run() {
                showTop();
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void bindCards() {
        if (adapter == null) return;
        for (int k = 0; k < cards.size(); k++) {
            View card = cards.get(k);
            int position = index + k;
            card.animate().cancel();
            card.setTranslationX(0);
            card.setRotation(0);
            card.setTranslationY(k * dp(8));
            card.setScaleX(1f - k * 0.05f);
            card.setScaleY(1f - k * 0.05f);
            if (position < adapter.getCount()) {
                adapter.onBindData(position, card);
                card.setVisibility(VISIBLE);
            } else {
                card.setVisibility(INVISIBLE);
            }
        }
    }

    private void showTop() {
        if (adapter != null && listener != null && index < adapter.getCount()) {
            listener.onShow(index);
        }
    }

    private View topCard() {
        return cards.isEmpty() || adapter == null || index >= adapter.getCount() ? null : cards.get(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (topCard() == null || animating) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View top = topCard();
        if (top == null || animating) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) dragging = true;
                if (dragging) {
                    top.setTranslationX(dx);
                    top.setRotation(15f * dx / Math.max(1, getWidth()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release(top, ev.getX() - downX);
                }
                return true;
            default:
                return true;
        }
    }

    private void release(final View top, float dx) {
        if (Math.abs(dx) < getWidth() / 4f) {
            top.animate().translationX(0).rotation(0).setDuration(200).start();
            return;
        }
        final SlideType type = dx < 0 ? SlideType.LEFT : SlideType.RIGHT;
        animating = true;
        top.animate().translationX((dx < 0 ? -1 : 1) * getWidth() * 1.5f).setDuration(250)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        animating = false;
                        int vanished = index;
                        // The thrown card goes to the back of the stack and the others move up.
                        cards.remove(top);
                        cards.add(top);
                        removeView(top);
                        addView(top, 0);
                        index++;
                        bindCards();
                        if (listener != null) listener.onCardVanish(vanished, type);
                        showTop();
                    }
                }).start();
    }
}
