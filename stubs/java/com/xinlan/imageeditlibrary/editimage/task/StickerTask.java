/* Stand-in for the image-edit library's StickerTask, written for this project from its caller (WaterMarkFragment.SaveStickersTask). */
package com.xinlan.imageeditlibrary.editimage.task;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.xinlan.imageeditlibrary.BaseActivity;
import com.xinlan.imageeditlibrary.R;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

/**
 * Draws onto a copy of the given bitmap while the "saving" dialog shows. handleImage gets the
 * matrix that maps the picture's view coordinates (where the stickers lie) to bitmap pixels.
 */
public abstract class StickerTask extends AsyncTask<Bitmap, Void, Bitmap> {
    private final EditImageActivity activity;
    private final Dialog dialog;
    private Matrix viewToBitmap;

    public StickerTask(EditImageActivity activity) {
        this.activity = activity;
        dialog = BaseActivity.getLoadingDialog(activity, R.string.saving_image, false);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        viewToBitmap = activity.getViewToBitmapMatrix();
        dialog.show();
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        Bitmap result = params[0].copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        handleImage(canvas, viewToBitmap);
        return result;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        dialog.dismiss();
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        dialog.dismiss();
        onPostResult(result);
    }

    public abstract void handleImage(Canvas canvas, Matrix m);

    public abstract void onPostResult(Bitmap result);
}
