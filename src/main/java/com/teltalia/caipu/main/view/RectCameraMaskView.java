/*
 * On every onDraw, draws a square frame centred in the view, with a side of rectWidthRatio times
 * the view's width. It fills the four bands around the frame with the mask colour and strokes two
 * short lines at each corner. The frame is recomputed from the current size on each draw, so it
 * follows layout changes without stored state. setDrawParameters swaps the whole parameter set and
 * invalidates; edits made through getDrawParameters show on the next draw.
 */
package com.teltalia.caipu.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Mask over the camera preview: dims everything but a centred square frame and draws the frame's
 * corner lines, so the user aims the dish or ingredient into it.
 */
public class RectCameraMaskView extends View {

    /**
     * What the mask draws: the dim colour, the corner line colour and width, the corner length
     * and the frame size as a share of the view's width.
     */
    public static class DrawParameters {
        int maskColor = Color.parseColor("#99000000");
        int lineColor = Color.parseColor("#2CC66D");
        /**
         * lineWidth and cornerLength are in dp; onDraw multiplies them by the screen density.
         */
        float lineWidth = 4f;
        float cornerLength = 30f;
        float rectWidthRatio = 0.7f;

        public void setLineColor(int lineColor) {
            this.lineColor = lineColor;
        }
    }

    DrawParameters drawParameters = new DrawParameters();
    Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RectCameraMaskView(Context context) {
        super(context);
    }

    public RectCameraMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectCameraMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawParameters getDrawParameters() {
        return drawParameters;
    }

    public void setDrawParameters(DrawParameters drawParameters) {
        this.drawParameters = drawParameters;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float density = getResources().getDisplayMetrics().density;

        // With w 1080, h 1920 and ratio 0.7, size is 756, so the frame runs from left 162, top 582
        // to right 918, bottom 1338.
        float size = w * drawParameters.rectWidthRatio;
        RectF rect = new RectF((w - size) / 2, (h - size) / 2, (w + size) / 2, (h + size) / 2);

        // 四周遮罩
        maskPaint.setColor(drawParameters.maskColor);
        // The top and bottom bands span the full width, while the side bands cover only the
        // frame's height, so no area is dimmed twice.
        canvas.drawRect(0, 0, w, rect.top, maskPaint);
        canvas.drawRect(0, rect.bottom, w, h, maskPaint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, maskPaint);
        canvas.drawRect(rect.right, rect.top, w, rect.bottom, maskPaint);

        // 四个角
        linePaint.setColor(drawParameters.lineColor);
        // At density 3, the default 4dp line is 12 px wide and each 30dp corner arm is 90 px long.
        linePaint.setStrokeWidth(drawParameters.lineWidth * density);
        float l = drawParameters.cornerLength * density;
        // Each corner gets two lines from the corner point, one horizontal and one vertical, each
        // running l inward along the frame edge.
        canvas.drawLine(rect.left, rect.top, rect.left + l, rect.top, linePaint);
        canvas.drawLine(rect.left, rect.top, rect.left, rect.top + l, linePaint);
        canvas.drawLine(rect.right, rect.top, rect.right - l, rect.top, linePaint);
        canvas.drawLine(rect.right, rect.top, rect.right, rect.top + l, linePaint);
        canvas.drawLine(rect.left, rect.bottom, rect.left + l, rect.bottom, linePaint);
        canvas.drawLine(rect.left, rect.bottom, rect.left, rect.bottom - l, linePaint);
        canvas.drawLine(rect.right, rect.bottom, rect.right - l, rect.bottom, linePaint);
        canvas.drawLine(rect.right, rect.bottom, rect.right, rect.bottom - l, linePaint);
    }
}
