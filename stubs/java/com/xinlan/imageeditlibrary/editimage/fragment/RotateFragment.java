/* Stand-in for the image-edit library's rotate page, written for this project from the app's main menu (MainMenuNewFragment, gallery page 4). */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.xinlan.imageeditlibrary.R;

/**
 * Each tap turns the picture a quarter turn clockwise.
 */
public class RotateFragment extends ToolFragment {
    private int degrees;

    @Override
    View createControls(Context context) {
        View turn = label(context, context.getString(R.string.imageedit_rotate_turn));
        turn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                degrees = (degrees + 90) % 360;
                showPreview();
            }
        });
        return turn;
    }

    @Override
    void reset() {
        degrees = 0;
    }

    @Override
    Bitmap apply(Bitmap main) {
        if (degrees == 0) return main;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(main, 0, 0, main.getWidth(), main.getHeight(), matrix, true);
    }
}
