/* Stand-in for the image-edit library's text page, written for this project from the app's main menu (MainMenuNewFragment, gallery page 5). */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.xinlan.imageeditlibrary.R;

/**
 * The typed text is drawn in white, with a dark shadow, across the middle of the picture.
 */
public class AddTextFragment extends ToolFragment {
    private EditText input;

    @Override
    View createControls(Context context) {
        input = new EditText(context);
        input.setHint(R.string.imageedit_text_hint);
        input.setTextColor(0xFFFFFFFF);
        input.setHintTextColor(0xFFAAAAAA);
        input.setSingleLine();
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (activity != null) showPreview();
            }
        });
        return input;
    }

    @Override
    void reset() {
        input.setText("");
    }

    @Override
    Bitmap apply(Bitmap main) {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) return main;
        Bitmap result = main.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(result.getWidth() / 10f);
        // Narrows a long text until it fits the picture's width.
        float width = paint.measureText(text);
        if (width > result.getWidth() * 0.9f) {
            paint.setTextSize(paint.getTextSize() * result.getWidth() * 0.9f / width);
        }
        paint.setShadowLayer(paint.getTextSize() / 10, 0, 0, 0xFF000000);
        float baseline = (result.getHeight() - paint.ascent() - paint.descent()) / 2;
        new Canvas(result).drawText(text, result.getWidth() / 2f, baseline, paint);
        return result;
    }
}
