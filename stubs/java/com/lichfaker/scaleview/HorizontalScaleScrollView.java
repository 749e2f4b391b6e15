/* Stand-in for lichfaker scaleview's HorizontalScaleScrollView, written for this project: a horizontal ruler from min to max that the user drags or flings; the value is the tick under the centre line. */
package com.lichfaker.scaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * One tick per unit, a long tick with its number every 10 units, a coloured line in the middle.
 * Dragging or flinging reports each new value with isEnd false; when the ruler settles it snaps
 * to the nearest tick and reports that value with isEnd true.
 */
public class HorizontalScaleScrollView extends BaseScaleView {

    private final float spacing;
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int minFlingVelocity, maxFlingVelocity;
    private VelocityTracker velocityTracker;
    /** Distance in px from the min tick to the tick under the centre line. */
    private float offset;
    private float lastX;
    private int lastReported = Integer.MIN_VALUE;

    public HorizontalScaleScrollView(Context context) {
        this(context, null);
    }

    public HorizontalScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
        tickPaint.setColor(Color.parseColor("#999999"));
        tickPaint.setStrokeWidth(dp(1));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        centerPaint.setColor(Color.parseColor("#FDB02A"));
        centerPaint.setStrokeWidth(dp(2));
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float maxOffset() {
        return (maxScale - minScale) * spacing;
    }

    @Override
    int getCurScale() {
        return minScale + Math.round(offset / spacing);
    }

    @Override
    public void setCurScale(int scale) {
        scroller.forceFinished(true);
        int clamped = Math.max(minScale, Math.min(maxScale, scale));
        offset = (clamped - minScale) * spacing;
        lastReported = clamped;
        invalidate();
    }

    private void moveTo(float newOffset) {
        offset = Math.max(0, Math.min(maxOffset(), newOffset));
        int value = getCurScale();
        if (value != lastReported) {
            lastReported = value;
            if (onScrollListener != null) onScrollListener.onScaleScroll(value, false);
        }
        invalidate();
    }

    /** Snaps to the nearest tick and reports the settled value. */
    private void settle() {
        int value = getCurScale();
        offset = (value - minScale) * spacing;
        lastReported = value;
        invalidate();
        if (onScrollListener != null) onScrollListener.onScaleScroll(value, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) dp(60), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(offset + lastX - event.getX());
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling((int) offset, 0, (int) -velocity, 0, 0, (int) maxOffset(), 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) return;
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrX());
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float height = getHeight();
        int first = Math.max(minScale, minScale + (int) ((offset - centerX) / spacing) - 1);
        int last = Math.min(maxScale, minScale + (int) ((offset + centerX) / spacing) + 1);
        for (int value = first; value <= last; value++) {
            float x = centerX + (value - minScale) * spacing - offset;
            boolean major = value % 10 == 0;
            float tick = major ? height * 0.45f : (value % 5 == 0 ? height * 0.3f : height * 0.2f);
            canvas.drawLine(x, 0, x, tick, tickPaint);
            if (major) canvas.drawText(String.valueOf(value), x, height - dp(6), textPaint);
        }
        canvas.drawLine(centerX, 0, centerX, height * 0.6f, centerPaint);
    }
}
