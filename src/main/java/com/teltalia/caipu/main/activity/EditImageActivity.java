/*
 * Adapts the image-editing library's EditImageActivity to this app. onCreate runs the library
 * setup, binds the annotated view fields through an MQManager, applies a transparent immersion bar
 * and then calls init. init hides the banner and routes the library's finish and save callbacks to
 * this app's screens. start is the entry point and needs a non-empty file path.
 */
package com.teltalia.caipu.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.community.main.activity.CreatePostActivity;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

public class EditImageActivity extends com.xinlan.imageeditlibrary.editimage.EditImageActivity {

    ImmersionBar mImmersionBar;

    @MQBindElement(R.id.banner)
    ProElement banner;

    @MQBindElement(R.id.rl_action_show_mark)
    ProElement rlActionShowMark;

    @MQBindElement(R.id.bottom_gallery)
    ProElement bottomGallery;

    @MQBindElement(R.id.rl_edit_main_box)
    ProElement rlEditMainBox;

    MQManager manager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        manager = new MQManager(this);
        // Binding must come before init, which reads banner; the same manager is kept for the
        // screens opened from the callbacks.
        manager.binder(this);

        mImmersionBar = ImmersionBar.with(this)
                .transparentBar()
                .statusBarDarkFont(false)
                .keyboardEnable(true);
        mImmersionBar.init();

        init();
    }

    void init(){

        banner.visible(View.GONE);

        onFinishListener = new OnFinishListener() {
            @Override
            public void onFinish() {
                CameraShareActivity.open(manager);
            }
        };

        onSaveListener = new OnSaveListener() {
            // Only the sticker path goes on to CreatePostActivity; original and isDowngrade are
            // not used.
            @Override
            public void onSave(String original, String sticker, boolean isDowngrade) {
                CreatePostActivity.open(manager,sticker);
            }
        };
    }

    public static void start(Activity from, String filePath, String sticker, int requestCode) {
        // An empty or null path shows a toast and opens nothing; otherwise the path and the
        // sticker travel as extras, and the result returns to from with requestCode.
        if (TextUtils.isEmpty(filePath)) {
            Toast.makeText(from, R.string.no_choose, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent it = new Intent(from, EditImageActivity.class);
        it.putExtra("file_path", filePath);
        it.putExtra("extra_output", sticker);
        from.startActivityForResult(it, requestCode);
    }

}
