/*
 * Watches every touch before the card stack handles it. On a press it saves the down point; a move
 * that has gone farther sideways than vertically turns off both pull directions of the linked
 * refresh layout; lifting or cancelling turns them back on. The event is always passed on to
 * CardStackView afterwards, so card dragging itself is unchanged.
 */
package com.teltalia.caipu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.yuyakaido.android.cardstackview.CardStackView;

import m.query.widget.refresh.MQRefreshLayout;

/**
 * Card stack that holds off the surrounding pull-to-refresh while a card is dragged sideways,
 * so a swipe moves the card instead of pulling the list.
 */
public class JMCardStackView extends CardStackView {

    /**
     * Optional; enableRefresh does nothing while it is null, so without setRefreshLayout the view
     * acts as a plain CardStackView.
     */
    MQRefreshLayout refreshLayout;

    /**
     * The down point, in this view's coordinates; each move is measured from it.
     */
    float mDownPosX;
    float mDownPosY;

    public JMCardStackView(Context context) {
        super(context);
    }

    public JMCardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMCardStackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRefreshLayout(MQRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    void enableRefresh(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setEnableScrollPullUp(enable);
            refreshLayout.setEnableScrollPullDown(enable);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownPosX = x;
                mDownPosY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // A mostly horizontal drag is a card swipe.
                if (Math.abs(x - mDownPosX) > Math.abs(y - mDownPosY)) {
                    // Once off, refresh stays off for the rest of the gesture even if the drag
                    // later turns vertical. For example, dx 30 and dy 10 disable it.
                    enableRefresh(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is handled like up, so refresh is not left off when a parent takes the
            // gesture.
            case MotionEvent.ACTION_CANCEL:
                enableRefresh(true);
                break;
        }
        // Always forwarded, whatever the refresh state is.
        return super.dispatchTouchEvent(event);
    }
}
