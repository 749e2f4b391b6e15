/*
 * Contract for uploading one bitmap, reporting the outcome through an AsyncManagerListener.
 */
package com.teltalia.caipu.manager.app.interfaces;

import android.graphics.Bitmap;

import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;

public interface IUploadManager {
    void uploadBitmap(Bitmap bitmap, final AsyncManagerListener listener);
}
