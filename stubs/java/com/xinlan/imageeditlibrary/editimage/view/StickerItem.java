/* Stand-in for the image-edit library's StickerItem, written for this project from its callers (WaterMarkFragment draws bitmap with matrix). */
package com.xinlan.imageeditlibrary.editimage.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * One sticker: its bitmap and the matrix that places it in the StickerView.
 */
public class StickerItem {
    public Bitmap bitmap;
    public Matrix matrix = new Matrix();

    /**
     * Places the bitmap in the middle of a view of the given size, at most half the view's width.
     */
    public StickerItem(Bitmap bitmap, int viewWidth, int viewHeight) {
        this.bitmap = bitmap;
        float scale = 1f;
        if (viewWidth > 0 && bitmap.getWidth() > viewWidth / 2f) {
            scale = viewWidth / 2f / bitmap.getWidth();
        }
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - bitmap.getWidth() * scale) / 2f, (viewHeight - bitmap.getHeight() * scale) / 2f);
    }

    /**
     * Whether the view point (x, y) lies on this sticker.
     */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) return false;
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }
}
