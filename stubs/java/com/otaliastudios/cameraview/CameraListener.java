/* Stand-in for CameraView 1.x's CameraListener, written for this project from its callers (CameraActivity, CameraShareActivity). */
package com.otaliastudios.cameraview;

/**
 * Receives the camera's events; override the ones wanted.
 */
public abstract class CameraListener {

    /**
     * A taken picture, as JPEG bytes. Called on the main thread.
     */
    public void onPictureTaken(byte[] jpeg) {
    }
}
