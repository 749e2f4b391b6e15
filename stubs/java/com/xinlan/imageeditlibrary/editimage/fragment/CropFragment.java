/* Stand-in for the image-edit library's crop page, written for this project from the app's main menu (MainMenuNewFragment, gallery page 3). */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;

import com.xinlan.imageeditlibrary.R;

/**
 * The part of the picture to keep is a rectangle dragged out on the picture, from where the finger
 * goes down to where it is; it starts a tenth in from each side. The preview dims the rest.
 */
public class CropFragment extends ToolFragment {
    private final Rect keep = new Rect();
    private final float[] start = new float[2];

    @Override
    View createControls(Context context) {
        return label(context, context.getString(R.string.imageedit_crop_hint));
    }

    @Override
    void reset() {
        Bitmap main = activity.getMainBit();
        keep.set(main.getWidth() / 10, main.getHeight() / 10, main.getWidth() * 9 / 10, main.getHeight() * 9 / 10);
    }

    @Override
    public void onShow() {
        super.onShow();
        mainImage().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float[] point = {event.getX(), event.getY()};
                activity.getViewToBitmapMatrix().mapPoints(point);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    start[0] = point[0];
                    start[1] = point[1];
                } else {
                    keep.set(Math.round(Math.min(start[0], point[0])), Math.round(Math.min(start[1], point[1])),
                            Math.round(Math.max(start[0], point[0])), Math.round(Math.max(start[1], point[1])));
                    Bitmap main = activity.getMainBit();
                    if (!keep.intersect(0, 0, main.getWidth(), main.getHeight())) keep.setEmpty();
                    showPreview();
                }
                return true;
            }
        });
    }

    @Override
    Bitmap preview(Bitmap main) {
        Bitmap shown = main.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(shown);
        canvas.save();
        canvas.clipRect(keep, Region.Op.DIFFERENCE);
        canvas.drawColor(0x99000000);
        canvas.restore();
        Paint line = new Paint();
        line.setStyle(Paint.Style.STROKE);
        line.setColor(0xFFFFFFFF);
        line.setStrokeWidth(Math.max(2, main.getWidth() / 120));
        canvas.drawRect(keep, line);
        return shown;
    }

    /**
     * An empty rectangle (a tap, or a drag off the picture) keeps the whole picture.
     */
    @Override
    Bitmap apply(Bitmap main) {
        if (keep.width() < 1 || keep.height() < 1) return main;
        return Bitmap.createBitmap(main, keep.left, keep.top, keep.width(), keep.height());
    }

    @Override
    public void backToMain() {
        mainImage().setOnTouchListener(null);
        super.backToMain();
    }
}
