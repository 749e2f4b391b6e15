/* Stand-in for CameraView 1.x's Flash, written for this project from its callers (CameraActivity, CameraShareActivity). */
package com.otaliastudios.cameraview;

/**
 * Flash modes that the app switches between.
 */
public enum Flash {
    OFF, TORCH
}
