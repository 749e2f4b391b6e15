/* Stand-in for the image-edit library's filter page, written for this project from the app's main menu (MainMenuNewFragment, gallery page 2). */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xinlan.imageeditlibrary.R;

/**
 * A row of colour filters (original, black and white, sepia, warm, cool); the chosen one is
 * underlined and shown on the picture.
 */
public class FilterListFragment extends ToolFragment {
    private LinearLayout row;
    private int chosen;

    @Override
    View createControls(Context context) {
        row = new LinearLayout(context);
        String[] names = context.getResources().getStringArray(R.array.imageedit_filters);
        for (int i = 0; i < names.length; i++) {
            final int index = i;
            TextView name = label(context, names[i]);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(index);
                    showPreview();
                }
            });
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        return row;
    }

    private void choose(int index) {
        chosen = index;
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView name = (TextView) row.getChildAt(i);
            name.getPaint().setUnderlineText(i == index);
            name.setTextColor(i == index ? 0xFFFFCC00 : 0xFFFFFFFF);
        }
    }

    @Override
    void reset() {
        choose(0);
    }

    @Override
    Bitmap apply(Bitmap main) {
        if (chosen == 0) return main;
        ColorMatrix colors = new ColorMatrix();
        if (chosen == 1) {
            colors.setSaturation(0);
        } else if (chosen == 2) {
            colors.setSaturation(0);
            ColorMatrix brown = new ColorMatrix();
            brown.setScale(1.07f, 0.94f, 0.74f, 1);
            colors.postConcat(brown);
        } else if (chosen == 3) {
            colors.setScale(1.15f, 1.02f, 0.8f, 1);
        } else {
            colors.setScale(0.8f, 1.02f, 1.15f, 1);
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(colors));
        Bitmap result = Bitmap.createBitmap(main.getWidth(), main.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(main, 0, 0, paint);
        return result;
    }
}
