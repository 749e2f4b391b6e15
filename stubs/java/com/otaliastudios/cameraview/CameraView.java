/* Stand-in for CameraView 1.x's CameraView, written for this project from its callers (CameraActivity, CameraShareActivity): a camera is a device, so this view shows a plain frame and a capture hands the listeners a JPEG of that frame at the view's size. */
package com.otaliastudios.cameraview;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera preview. Capture frames are plain: dark grey from the back side, light grey from the front.
 */
public class CameraView extends FrameLayout {
    static final int COLOR_BACK = Color.rgb(0x44, 0x44, 0x44);
    static final int COLOR_FRONT = Color.rgb(0xBB, 0xBB, 0xBB);

    private final List<CameraListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Flash flash = Flash.OFF;
    private Facing facing = Facing.BACK;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(COLOR_BACK);
    }

    /**
     * There is no device to open or close with the owner's lifecycle; the owner is not kept.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
    }

    /**
     * Kept only as state: there is no light to switch.
     */
    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public Facing toggleFacing() {
        facing = facing == Facing.BACK ? Facing.FRONT : Facing.BACK;
        setBackgroundColor(facing == Facing.BACK ? COLOR_BACK : COLOR_FRONT);
        return facing;
    }

    public void addCameraListener(CameraListener listener) {
        if (listener != null) listeners.add(listener);
    }

    /**
     * Takes a picture: the listeners get the JPEG on the main thread, after this call returns.
     */
    public void capturePicture() {
        int width = getWidth() > 0 ? getWidth() : 640;
        int height = getHeight() > 0 ? getHeight() : 480;
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(facing == Facing.BACK ? COLOR_BACK : COLOR_FRONT);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        frame.recycle();
        final byte[] jpeg = out.toByteArray();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : new ArrayList<>(listeners)) {
                    listener.onPictureTaken(jpeg);
                }
            }
        });
    }
}
