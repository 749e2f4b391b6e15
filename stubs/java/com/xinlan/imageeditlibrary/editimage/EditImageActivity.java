/* Stand-in for the image-edit library's EditImageActivity, written for this project from its callers (the app's EditImageActivity subclass, MainMenuNewFragment, WaterMarkFragment): shows the picture, hosts the editing pages and saves the result. */
package com.xinlan.imageeditlibrary.editimage;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.xinlan.imageeditlibrary.BaseActivity;
import com.xinlan.imageeditlibrary.R;
import com.xinlan.imageeditlibrary.editimage.fragment.AddTextFragment;
import com.xinlan.imageeditlibrary.editimage.fragment.BaseEditFragment;
import com.xinlan.imageeditlibrary.editimage.fragment.CropFragment;
import com.xinlan.imageeditlibrary.editimage.fragment.FilterListFragment;
import com.xinlan.imageeditlibrary.editimage.fragment.RotateFragment;
import com.xinlan.imageeditlibrary.editimage.fragment.ToolFragment;
import com.xinlan.imageeditlibrary.editimage.view.CustomViewPager;
import com.xinlan.imageeditlibrary.editimage.view.StickerView;
import com.xinlan.imageeditlibrary.jm.fragment.MainMenuNewFragment;
import com.xinlan.imageeditlibrary.jm.fragment.WaterMarkFragment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Opened with the picture's path in FILE_PATH and the path to save to in EXTRA_OUTPUT. The bottom
 * gallery holds the main menu (page 0), the watermark page (1) and the pages of the other tools
 * (filter 2, crop 3, rotate 4, text 5), each of which applies to the main bitmap. Saving writes the current picture as JPEG to the output
 * path, tells onSaveListener, sets RESULT_OK with both paths and finishes.
 */
public class EditImageActivity extends BaseActivity {
    public static final String FILE_PATH = "file_path";
    public static final String EXTRA_OUTPUT = "extra_output";

    public interface OnFinishListener {
        void onFinish();
    }

    public interface OnSaveListener {
        void onSave(String original, String sticker, boolean isDowngrade);
    }

    public OnFinishListener onFinishListener;
    public OnSaveListener onSaveListener;

    /** 0 on the main menu, 1 while editing watermarks. */
    public int mode = 0;

    public CustomViewPager bottomGallery;
    public View saveBtn;
    public StickerView mStickerView;
    ImageView mainImage;

    public WaterMarkFragment mWaterMarkFragment;
    public BaseEditFragment mFilterListFragment;
    public BaseEditFragment mCropFragment;
    public BaseEditFragment mRotateFragment;
    public BaseEditFragment mAddTextFragment;
    /** The sticker, paint and beauty tools are not carried; nothing opens them. */
    public BaseEditFragment mStickerFragment;
    public BaseEditFragment mPaintFragment;
    public BaseEditFragment mBeautyFragment;

    String filePath;
    String saveFilePath;
    Bitmap mainBitmap;
    /** Whether the picture was loaded at a reduced size. */
    boolean isDowngrade = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageedit_activity_edit_image);
        bottomGallery = (CustomViewPager) findViewById(R.id.bottom_gallery);
        mainImage = (ImageView) findViewById(R.id.imageedit_main_image);
        mStickerView = (StickerView) findViewById(R.id.imageedit_sticker_panel);
        saveBtn = findViewById(R.id.imageedit_save_btn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SaveImageTask().execute(mainBitmap);
            }
        });

        filePath = getIntent().getStringExtra(FILE_PATH);
        saveFilePath = getIntent().getStringExtra(EXTRA_OUTPUT);
        mainBitmap = filePath == null ? null : loadBitmap(filePath);
        if (mainBitmap == null) {
            Toast.makeText(this, R.string.imageedit_load_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mainImage.setImageBitmap(mainBitmap);

        mWaterMarkFragment = WaterMarkFragment.newInstance();
        mFilterListFragment = ToolFragment.newInstance(new FilterListFragment(), 2, R.string.imageedit_filter);
        mCropFragment = ToolFragment.newInstance(new CropFragment(), 3, R.string.imageedit_crop);
        mRotateFragment = ToolFragment.newInstance(new RotateFragment(), 4, R.string.imageedit_rotate);
        mAddTextFragment = ToolFragment.newInstance(new AddTextFragment(), 5, R.string.imageedit_text);
        final Fragment[] pages = {MainMenuNewFragment.newInstance(), mWaterMarkFragment,
                mFilterListFragment, mCropFragment, mRotateFragment, mAddTextFragment};
        bottomGallery.setOffscreenPageLimit(pages.length - 1);
        bottomGallery.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
    }

    /**
     * Decodes the file, halving its size until its longer side fits the screen's longer side.
     */
    Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int max = Math.max(dm.widthPixels, dm.heightPixels);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longer / sample > max) {
            sample *= 2;
        }
        isDowngrade = sample > 1;
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public Bitmap getMainBit() {
        return mainBitmap;
    }

    /**
     * Shows newBit as the picture being edited. This stand-in keeps no undo stack.
     */
    public void changeMainBitmap(Bitmap newBit, boolean needPushUndoStack) {
        if (newBit == null) return;
        mainBitmap = newBit;
        mainImage.setImageBitmap(newBit);
    }

    /**
     * Maps a point of the shown picture (and of the sticker overlay that covers it) to a pixel of
     * the main bitmap.
     */
    public Matrix getViewToBitmapMatrix() {
        Matrix m = new Matrix();
        mainImage.getImageMatrix().invert(m);
        Drawable d = mainImage.getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            m.postScale((float) mainBitmap.getWidth() / d.getIntrinsicWidth(),
                    (float) mainBitmap.getHeight() / d.getIntrinsicHeight());
        }
        return m;
    }

    void onSaveTaskDone() {
        Intent data = new Intent();
        data.putExtra(FILE_PATH, filePath);
        data.putExtra(EXTRA_OUTPUT, saveFilePath);
        setResult(RESULT_OK, data);
        if (onSaveListener != null) {
            onSaveListener.onSave(filePath, saveFilePath, isDowngrade);
        }
        finish();
    }

    /**
     * Writes the picture to saveFilePath, creating its folder.
     */
    private final class SaveImageTask extends AsyncTask<Bitmap, Void, Boolean> {
        private final Dialog dialog = getLoadingDialog(EditImageActivity.this, R.string.saving_image, false);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(Bitmap... params) {
            if (saveFilePath == null || params[0] == null) return false;
            File file = new File(saveFilePath);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                return params[0].compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            super.onPostExecute(saved);
            dialog.dismiss();
            if (saved) {
                onSaveTaskDone();
            } else {
                Toast.makeText(EditImageActivity.this, R.string.imageedit_save_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
