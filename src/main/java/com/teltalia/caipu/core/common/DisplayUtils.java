package com.teltalia.caipu.core.common;

import android.content.Context;

/**
 * Screen size and unit conversions.
 */
public class DisplayUtils {

    /**
     * Screen width in px.
     */
    public static int getScreenWith(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
