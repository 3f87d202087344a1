package com.taldavo.android.member.mvvm.techcheck.utils

import android.graphics.Matrix
import android.graphics.RectF
import android.util.Size
import android.view.Surface
import com.taldavo.android.member.util.LogUtil

/**
 * Size and rotation arithmetic for showing a camera preview on a TextureView.
 */
object TechCheckCameraUtils {

    private val LOG_TAG = TechCheckCameraUtils::class.java.simpleName

    val compareSizesByArea = Comparator<Size> { lhs, rhs ->
        java.lang.Long.signum(lhs.width.toLong() * lhs.height - rhs.width.toLong() * rhs.height)
    }

    /**
     * Whether the sensor's width runs along the display's height, given the display rotation
     * (Surface.ROTATION_*) and the sensor orientation in degrees.
     */
    fun areDimensionsSwapped(displayRotation: Int, sensorOrientation: Int?): Boolean {
        return when (displayRotation) {
            Surface.ROTATION_0, Surface.ROTATION_180 -> sensorOrientation == 90 || sensorOrientation == 270
            Surface.ROTATION_90, Surface.ROTATION_270 -> sensorOrientation == 0 || sensorOrientation == 180
            else -> {
                LogUtil.e(LOG_TAG, "Display rotation is invalid: $displayRotation")
                false
            }
        }
    }

    /**
     * The smallest of [choices] with the aspect ratio of [aspectRatio] that is at least as large as
     * the view and no larger than the maximum; else the largest such one under the view's size;
     * else the first choice.
     */
    fun chooseOptimalSize(
        choices: Array<Size>,
        textureViewWidth: Int,
        textureViewHeight: Int,
        maxWidth: Int,
        maxHeight: Int,
        aspectRatio: Size
    ): Size {
        val bigEnough = ArrayList<Size>()
        val notBigEnough = ArrayList<Size>()
        for (option in choices) {
            if (option.width <= maxWidth && option.height <= maxHeight &&
                option.height.toLong() * aspectRatio.width == option.width.toLong() * aspectRatio.height) {
                if (option.width >= textureViewWidth && option.height >= textureViewHeight) {
                    bigEnough.add(option)
                } else {
                    notBigEnough.add(option)
                }
            }
        }
        return when {
            bigEnough.isNotEmpty() -> bigEnough.minWithOrNull(compareSizesByArea)!!
            notBigEnough.isNotEmpty() -> notBigEnough.maxWithOrNull(compareSizesByArea)!!
            else -> {
                LogUtil.e(LOG_TAG, "Couldn't find any suitable preview size")
                choices[0]
            }
        }
    }

    /**
     * The transform that fits a preview of [previewSize] into a view of the given size, turned for
     * the display rotation.
     */
    fun configureTransform(viewWidth: Int, viewHeight: Int, previewSize: Size, rotation: Int): Matrix {
        val matrix = Matrix()
        val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        val bufferRect = RectF(0f, 0f, previewSize.height.toFloat(), previewSize.width.toFloat())
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            val scale = Math.max(
                viewHeight.toFloat() / previewSize.height,
                viewWidth.toFloat() / previewSize.width
            )
            matrix.postScale(scale, scale, centerX, centerY)
            matrix.postRotate(90f * (rotation - 2), centerX, centerY)
        } else if (rotation == Surface.ROTATION_180) {
            matrix.postRotate(180f, centerX, centerY)
        }
        return matrix
    }
}
