/* Stand-in for CameraView 1.x's Facing, written for this project: the side toggleFacing switches to. */
package com.otaliastudios.cameraview;

public enum Facing {
    BACK, FRONT
}
