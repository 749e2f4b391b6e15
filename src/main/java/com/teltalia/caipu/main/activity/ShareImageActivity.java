/*
 * Shows an image read from a file path and offers back, share and save actions. open passes the
 * path as the "path" extra. onInit sets up a transparent immersive bar, parses the path into one
 * Bitmap, and the share and save handlers both use that same bitmap. Save works once: the first
 * tap marks the button as saved and writes the bitmap to the album, and later taps only show the
 * toast.
 */
package com.teltalia.caipu.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import com.gyf.barlibrary.ImmersionBar;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

/**
 * 分享图片页面
 */
public class ShareImageActivity extends BaseMainActivity {

    @MQBindElement(R.id.iv_image)
    ProElement ivImage;
    @MQBindElement(R.id.iv_save)
    ProElement ivSave;
    @MQBindElement(R.id.tv_save)
    ProElement tvSave;
    @MQBindElement(R.id.ll_action_back)
    ProElement llActionBack;
    @MQBindElement(R.id.ll_action_share)
    ProElement llActionshare;
    @MQBindElement(R.id.ll_action_save)
    ProElement llActionSave;

    /**
     * Starts false and becomes true on the first save tap; nothing in this class sets it back.
     */
    boolean isSave = false;

    public static void open(final MQManager manager, String path) {
        Intent intent = new Intent(manager.getContext(), ShareImageActivity.class);
        intent.putExtra("path", path);
        manager.startActivity(intent);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_share_image;
    }

    @Override
    protected void onInit() {
        // Transparent bars with light status-bar text; keyboardEnable is turned on with the other
        // bar settings.
        mImmersionBar = ImmersionBar.with(this)
                .transparentBar()
                .statusBarDarkFont(false)
                .keyboardEnable(true);
        mImmersionBar.init();
        String path = getIntent().getStringExtra("path");
        // The bitmap is parsed once and reused by both share and save, so the file is not read
        // again.
        final Bitmap bitmap = $.util().image().parse(path);
        ivImage.image(bitmap);
        llActionshare.click((element) -> {
            ManagerFactory.instance($).createShareManager().shareImage(bitmap, new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult asyncManagerResult) {

                }
            });
        });
        llActionBack.click((element) -> finish());
        llActionSave.click((element) -> {
            // A repeat tap skips the write, so one screen saves the image to the album only once.
            if (isSave) {
                goAblums();
            } else {
                isSave = true;
                ivSave.image(R.mipmap.icon_shareimg_saved);
                tvSave.text("已保存");
                tvSave.textColorResId(R.color.colorShareImgTextSelected);
                // The file name is the current time in milliseconds plus the JPEG suffix.
                String fileName = $.util().date().timeInMillis() + ".jpg";
                // The bitmap is saved under the time-based name, then goAblums shows the toast.
                $.saveBitmapToAlbum(bitmap, fileName);
                goAblums();
            }
        });
    }

    /**
     * Only shows the toast telling the user the image is in the album; it is called after the
     * first save and on every later tap.
     */
    void goAblums() {
        $.toast("图片已保存到相册，请刷新相册查看！");
    }

}
