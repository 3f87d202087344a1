package com.taldavo.android.member.mvvm.techcheck.model

import android.graphics.Point
import android.util.Size

/**
 * What the camera preview needs from the screen: the display rotation (Surface.ROTATION_*), the
 * display size, the orientation (Configuration.ORIENTATION_*), whether the device has a camera, and
 * the preview size chosen for the open camera.
 */
data class CameraData(
    val rotation: Int,
    val displaySize: Point,
    val displayOrientation: Int,
    val isCameraAvailable: Boolean
) {
    var textureViewSize: Size? = null
}
