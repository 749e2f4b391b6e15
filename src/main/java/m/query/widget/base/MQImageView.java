/*
 * Adds two short aliases to an ImageView: imageResource and imageBitmap forward straight to
 * setImageResource and setImageBitmap.
 */
package m.query.widget.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * <h2>ImageView</h2>
 */
public class MQImageView extends ImageView {

    public MQImageView(Context context) {
        super(context);
    }

    public MQImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MQImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void imageResource(int resId) {
        setImageResource(resId);
    }

    public void imageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
