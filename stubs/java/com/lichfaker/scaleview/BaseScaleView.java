/* Stand-in for lichfaker scaleview's BaseScaleView, written for this project: the value range and the scroll listener of a scale (ruler) view. */
package com.lichfaker.scaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseScaleView extends View {

    public interface OnScrollListener {
        /**
         * @param scale the value under the ruler's centre line
         * @param isEnd false while the user drags or flings, true once when the ruler has settled
         */
        void onScaleScroll(int scale, boolean isEnd);
    }

    protected int minScale = 0;
    protected int maxScale = 100;
    protected OnScrollListener onScrollListener;

    public BaseScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinScale(int minScale) {
        this.minScale = minScale;
        if (maxScale < minScale) maxScale = minScale;
        setCurScale(getCurScale());
    }

    public void setMaxScale(int maxScale) {
        this.maxScale = maxScale;
        if (minScale > maxScale) minScale = maxScale;
        setCurScale(getCurScale());
    }

    /** Moves the ruler to the value (clamped to the range) without calling the listener. */
    public abstract void setCurScale(int scale);

    abstract int getCurScale();

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }
}
