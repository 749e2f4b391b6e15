/*
 * Camera screen whose photos, either captured or picked from the gallery, are handed to an image
 * editor rather than uploaded. Both paths end in editImage. editImage writes the bitmap to a fixed
 * file under the cache directory, sets that file's EXIF orientation to normal, and starts
 * EditImageActivity with that file and an output path. The flash toggle keeps mIsFlashOn, the
 * camera's flash mode and the icon in step. The CameraView is looked up again from viewCamera each
 * time it is needed.
 */
package com.teltalia.caipu.main.activity;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;

import com.gyf.barlibrary.ImmersionBar;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraUtils;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Flash;

import java.io.IOException;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.utils.ThreadUtils;

public class CameraShareActivity extends BaseMainActivity {

    @MQBindElement(R.id.view_camera) ProElement viewCamera;
    @MQBindElement(R.id.iv_shan) ProElement ivShan;
    @MQBindElement(R.id.iv_back) ProElement ivBack;
    @MQBindElement(R.id.rl_nav_box) ProElement rlNavBox;
    @MQBindElement(R.id.ll_action_xiangce) ProElement llActionXiangce;
    @MQBindElement(R.id.ll_action_fanzhuan) ProElement llActionFanzhuan;
    @MQBindElement(R.id.iv_takephoto) ProElement ivTakePhoto;



    boolean mIsFlashOn = false;


    @Override
    protected int onLayout() {
        return R.layout.activity_camera_share;
    }

    @Override
    protected void onInit() {
        // mImmersionBar is inherited. The status bar uses light text, and the nav box is moved
        // down by the status bar height.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false).init();
        rlNavBox.marginTop($.statusHeight());

        // Ties the camera to this activity's lifecycle, so CameraView opens and closes it with the
        // activity.
        viewCamera.toView(CameraView.class).setLifecycleOwner(this);

        ivBack.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                finish();
            }
        });

        ivShan.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                // Applies the mode for the new state, then flips the flag. Example: with the flag
                // false, a tap sets TORCH, shows the on icon and leaves the flag true.
                if(mIsFlashOn) {
                    viewCamera.toView(CameraView.class).setFlash(Flash.OFF);
                    ivShan.image(R.mipmap.nav_icon_shan);
                } else {
                    viewCamera.toView(CameraView.class).setFlash(Flash.TORCH);
                    ivShan.image(R.mipmap.nav_icon_shan_on);
                }
                mIsFlashOn = !mIsFlashOn;
            }
        });

        llActionXiangce.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                $.pickPhoto(new MQManager.MQOnPickImageListener() {
                    @Override
                    public void onResult(Uri uri) {
                        // Nothing happens on a null Uri; the loading indicator only opens once a
                        // Uri is present.
                        if (uri != null) {
                            openLoading();


                            $.util().thread().run(new ThreadUtils.MQThreadListener() {
                                @Override
                                public Object run() {
                                    // Reading and decoding run in run() on the thread helper; the
                                    // result goes to onFinish.
                                    byte[] bytes = $.util().bytes().parse($.getContext(), uri);
                                    return $.util().image().decorateParse(bytes);
                                }

                                @Override
                                public void onFinish(Object obj) {
                                    closeLoading();
                                    // Loading closes whatever the outcome. A null or non-Bitmap
                                    // result is ignored, so no editor opens.
                                    if(obj != null && obj instanceof Bitmap) {
                                        editImage((Bitmap)obj);
                                    }

                                }
                            });

                        }
                    }
                });
            }
        });

        llActionFanzhuan.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                viewCamera.toView(CameraView.class).toggleFacing();
            }
        });
        ivTakePhoto.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                viewCamera.toView(CameraView.class).capturePicture();
            }
        });


        //监听拍照后的事件
        viewCamera.toView(CameraView.class).addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] bytes) {
                // Captures are decoded with a 2000 by 2000 bound, larger than the 1024 used by the
                // recognition screen.
                CameraUtils.decodeBitmap(bytes, 2000, 2000, new CameraUtils.BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        editImage(bitmap);
                    }
                });
            }
        });

    }

    /**
     * 编辑图片
     *
     * @param bitmap 图片对象
     */
    void editImage(Bitmap bitmap) {
        $.finishActivity(0);

        // Both names are fixed, so each edit overwrites the previous files. editPath must match
        // the directory and name passed to save below.
        String outputPath = $.dirCache() + "/images/edit_image_output.jpg";
        String editPath = $.dirCache() + "/images/edit_image.jpg";
        //保存成文件
        $.util().image().save(bitmap, $.dirCache() + "/images", "edit_image.jpg");
        // Runs after save because it rewrites the EXIF of the file just written. An IOException is
        // printed and the editor still opens.
        setPictureDegreeZero(editPath);
        //开启编辑图片界面
        EditImageActivity.start(this, editPath, outputPath, 9);
    }

    /**
     * 将图片EXIF信息中的旋转角度设置为不旋转
     *
     * @param imagePath 图片路径
     */
    private void setPictureDegreeZero(String imagePath) {
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
            exifInterface.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a plain startActivity, unlike CameraActivity.open, which starts its screen with
     * startActivityAnimate.
     */
    public static void open(MQManager manager) {
        manager.startActivity(CameraShareActivity.class);
    }
}
