/*
 * Camera screen that sends a photo to the cook manager for recognition of either a finished dish
 * or raw ingredients, then shows the matching cookbooks in a result dialog. A photo arrives by one
 * of two paths: a live capture delivered to the CameraView listener, or a gallery pick handled in
 * onActivityResult. Both paths show the dialog and the loading indicator, turn the image into a
 * Base64 string and call uploadScanInfo. The shared field mCurrentModel is set by the dish and
 * ingredient tabs. It is read by initNavButtons to highlight a tab, and by uploadScanInfo both for
 * the request and for the dialog.
 */
package com.teltalia.caipu.main.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.dialog.CameraResultDialog;
import com.teltalia.caipu.main.view.RectCameraMaskView;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraUtils;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Flash;

import java.io.FileNotFoundException;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.utils.ThreadUtils;

public class CameraActivity extends BaseMainActivity {

    /**
     * Recognition modes passed as the first argument of postScanCook and setCookbooks;
     * initNavButtons switches on the same three values.
     */
    public static final int CAMERA_SHICAI = 0;
    public static final int CAMERA_CAIPIN = 1;
    public static final int CAMERA_FENXIANG = 2;

    /**
     * Defaults to the dish mode, so the dish tab is highlighted on first display. It is read when
     * a request is sent and again when its result reaches the dialog.
     */
    private int mCurrentModel = CAMERA_CAIPIN;
    /**
     * Changed only by the iv_flash handler, which keeps this flag, the camera's flash mode and the
     * icon in step.
     */
    private boolean mIsFlashOn = false;

    @MQBindElement(R.id.btn_caipin) ProElement btn_caipin;
    @MQBindElement(R.id.btn_shicai) ProElement btn_shicai;
    @MQBindElement(R.id.btn_fenxiang) ProElement btn_fenxiang;


    @MQBindElement(R.id.iv_caipin) ProElement iv_caipin;
    @MQBindElement(R.id.iv_shicai) ProElement iv_shicai;
    @MQBindElement(R.id.iv_fenxiang) ProElement iv_fenxiang;


    @MQBindElement(R.id.iv_flash) ProElement iv_flash;
    @MQBindElement(R.id.iv_switch) ProElement iv_switch;
    @MQBindElement(R.id.iv_takephoto) ProElement iv_takephoto;
    @MQBindElement(R.id.iv_back) ProElement iv_back;
    @MQBindElement(R.id.iv_xiangce) ProElement iv_xiangce;

    @MQBindElement(R.id.view_camera) ProElement view_camera;
    @MQBindElement(R.id.layout_header) ProElement layout_header;


    @MQBindElement(R.id.tv_caipin) ProElement tv_caipin;
    @MQBindElement(R.id.tv_shicai) ProElement tv_shicai;
    @MQBindElement(R.id.tv_fenxiang) ProElement tv_fenxiang;
    @MQBindElement(R.id.tv_camera_tip) ProElement tv_camera_tip;


    /**
     * Taken from view_camera in onInit; null until onInit runs.
     */
    CameraView camera;
    RectCameraMaskView maskView;
    private CameraResultDialog resultDialog;

    @Override
    protected void onInit() {
        ManagerFactory
                .instance($)
                .createTongjiManager()
                .onEvent("106", "点击识别");
        // One dialog is created here and reused for every capture: each scan calls
        // initResultDialog and then show on it.
        resultDialog = new CameraResultDialog($, $.getContext());
        // Pushes the header below the status bar, plus an extra $.px(8).
        layout_header.marginTop($.statusHeight() + $.px(8));
        camera = (CameraView) view_camera.toView();
        maskView = findViewById(R.id.camera_mask);

        //设置摄像头生命周期
        camera.setLifecycleOwner(this);


        // The mask's parameters are read, changed to a white line and written back through
        // setDrawParameters.
        RectCameraMaskView.DrawParameters drawParameters = maskView.getDrawParameters();
        drawParameters.setLineColor(Color.WHITE);
        maskView.setDrawParameters(drawParameters);


        iv_back.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                onBackPressed();
            }
        });

        iv_flash.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                // Example: with the flag false, a tap sets it true, switches the camera to
                // Flash.TORCH (continuous light) and shows the on icon. The next tap reverses all
                // three.
                if (mIsFlashOn) {
                    mIsFlashOn = false;
                    camera.setFlash(Flash.OFF);
                    setNavImage(iv_flash, R.mipmap.icon_camera_flash_off);
                } else {
                    mIsFlashOn = true;
                    camera.setFlash(Flash.TORCH);
                    setNavImage(iv_flash,  R.mipmap.icon_camera_flash_on);
                }
            }
        });

        iv_switch.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                camera.toggleFacing();
            }
        });

        iv_takephoto.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                // The picture is delivered asynchronously to onPictureTaken on the listener
                // registered below.
                camera.capturePicture();
            }
        });


        //监听拍照后的事件
        camera.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] bytes) {
                // The dialog and loading indicator appear before decoding starts. closeLoading is
                // called later, when the upload returns.
                resultDialog.initResultDialog();
                resultDialog.show();
                openLoading();
                // Decodes the JPEG bytes into a bitmap bounded by 1024 by 1024. The bitmap is then
                // turned into bytes, Base64 encoded and uploaded.
                CameraUtils.decodeBitmap(bytes, 1024, 1024, new CameraUtils.BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        uploadScanInfo($.util().base64().encodeStr($.util().bytes().parse(bitmap)));
                    }
                });
            }
        });

        iv_xiangce.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                // Opens any app that returns an image; the chosen Uri comes back in
                // onActivityResult.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 1);
            }
        });


        btn_caipin.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                // Updates the mode and tip text, then redraws the tabs so that only the new mode
                // is highlighted.
                mCurrentModel = CAMERA_CAIPIN;
                tv_camera_tip.text("仅限识别做好的菜品哦");
                initNavButtons();
                ManagerFactory
                        .instance($)
                        .createTongjiManager()
                        .onEvent("107", "拍照识别菜品");

            }
        });
        btn_shicai.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                mCurrentModel = CAMERA_SHICAI;
                tv_camera_tip.text("仅限识别果蔬类食材哦");
                initNavButtons();
                ManagerFactory
                        .instance($)
                        .createTongjiManager()
                        .onEvent("108", "拍照识别食材");
            }
        });
        btn_fenxiang.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                // Share leaves mCurrentModel unchanged: it only logs an event and opens
                // CameraShareActivity.
                ManagerFactory
                        .instance($)
                        .createTongjiManager()
                        .onEvent("109", "拍照识别食材");
                CameraShareActivity.open($);
            }
        });

        // Draws the initial highlight for the default mode.
        initNavButtons();
    }

    /**
     * 设置默认
     */
    private void initNavButtons() {
        // Every tab is first reset to off so the switch below only has to turn one tab on. A mode
        // outside the three constants leaves all tabs off.
        setNavImage(iv_caipin, R.mipmap.icon_camera_caipin_off);
        setNavTextColor(tv_caipin, false);


        setNavImage(iv_shicai, R.mipmap.icon_camera_shicai_off);
        setNavTextColor(tv_shicai, false);

        setNavImage(iv_fenxiang, R.mipmap.icon_camera_fenxiang_off);
        setNavTextColor(tv_fenxiang, false);

        switch (mCurrentModel) {
            case CAMERA_SHICAI:
                setNavImage(iv_shicai, R.mipmap.icon_camera_shicai_on);
                setNavTextColor(tv_shicai, true);
                break;
            case CAMERA_CAIPIN:
                setNavImage(iv_caipin, R.mipmap.icon_camera_caipin_on);
                setNavTextColor(tv_caipin, true);
                break;
            case CAMERA_FENXIANG:
                setNavImage(iv_fenxiang, R.mipmap.icon_camera_fenxiang_on);
                setNavTextColor(tv_fenxiang, true);
                break;
        }

    }


    /**
     * 设置nav图片
     * @param element 控件
     * @param resId 图片id
     */
    private void setNavImage(ProElement element, int resId) {
        element.toMQImageView().setImageResource(resId);
    }

    /**
     * The selected tab uses colorAccent and the others colorPrimary.
     */
    private void setNavTextColor(ProElement element, boolean isOn) {
        if(isOn) {
            element.toTextView().setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            element.toTextView().setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }



    /**
     * 加载布局
     * @return 布局id
     */
    @Override
    protected int onLayout() {
        return R.layout.activity_camera;
    }


    /**
     * 启动新的activity
     */
    public static void open(MQManager manager) {
        // Starts the screen through startActivityAnimate on the manager's activity, obtained as a
        // BaseActivity.
        manager
                .getActivity(BaseActivity.class)
                .startActivityAnimate(CameraActivity.class);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. A cancelled pick skips straight to the super call, with no
        // dialog or loading.
        if(resultCode == -1) {
            Uri uri = data.getData();
            Log.e("uri", uri.toString());
            final ContentResolver cr = this.getContentResolver();
            resultDialog.initResultDialog();
            resultDialog.show();

            openLoading();
            // Reading, scaling and encoding run in run() on the thread helper. Its return value is
            // passed to onFinish, which starts the upload.
            $.util().thread().run(new ThreadUtils.MQThreadListener() {
                @Override
                public Object run() {
                    Bitmap bitmap = null;
                    try {
                        bitmap = $.util().image().parse(cr.openInputStream(uri));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // A Uri that cannot be opened or decoded yields null. onFinish then only
                    // closes the loading indicator, and no request is sent.
                    if (bitmap == null) {
                        return null;
                    }
                    // Gallery images are reduced with image().zoom before encoding, while camera
                    // captures rely on decodeBitmap's 1024 bound.
                    Bitmap _bitmap = $.util().image().zoom(bitmap, 768, 256, 80);
                    return $.util().base64().encodeStr($.util().bytes().parse(_bitmap));

                }

                @Override
                public void onFinish(Object obj) {
                    if (obj == null) {
                        closeLoading();
                        return;
                    }
                    String result = obj.toString();
                    uploadScanInfo(result);
                }
            });

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传到服务器进行扫描
     * @param base64String base64字符串
     */
    private void uploadScanInfo(String base64String) {
        // The request is asynchronous. On success the result is passed as a raw List to the dialog
        // along with the current mode. On failure the dialog keeps its initial state. closeLoading
        // runs in both cases.
        ManagerFactory
                .instance($)
                .createCookManager()
                .postScanCook(mCurrentModel, base64String, new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        if(result.isSuccess()) {
                            resultDialog.setCookbooks(mCurrentModel, (List) result.getResult());
                            resultDialog.show();
                        }
                        closeLoading();
                    }
                });
    }


}
