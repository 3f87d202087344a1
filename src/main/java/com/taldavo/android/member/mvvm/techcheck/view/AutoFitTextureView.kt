package com.taldavo.android.member.mvvm.techcheck.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.TextureView
import com.taldavo.android.member.mvvm.techcheck.model.CameraData
import com.taldavo.android.member.mvvm.techcheck.utils.TechCheckCameraUtils

class AutoFitTextureView @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : TextureView(context, attrs, defStyleAttr) {

    private var ratioWidth = 0
    private var ratioHeight = 0

    /**
     * Sets the aspect ratio for this view. The size of the view will be measured based on the ratio
     * calculated from the parameters. Note that the actual sizes of parameters don't matter, that
     * is, calling `setAspectRatio(2, 3)` and `setAspectRatio(4, 6)` make the same result.
     *
     * @param width  Relative horizontal size
     * @param height Relative vertical size
     */
    private fun setAspectRatio(
        width: Int,
        height: Int
    ) {
        if (width < 0 || height < 0) {
            throw IllegalArgumentException("Size cannot be negative.")
        }
        ratioWidth = width
        ratioHeight = height
        requestLayout()
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, height)
        } else {
            if (width > height * ratioWidth / ratioHeight) {
                setMeasuredDimension(width, width * ratioHeight / ratioWidth)
            } else {
                setMeasuredDimension(height * ratioWidth / ratioHeight, height)
            }
        }
    }

    fun setSurfaceListener(surfaceListener: SurfaceTextureListener) {
        surfaceTextureListener = surfaceListener
    }

    /**
     * Transform the camera preview based on current camera state
     */
    fun transformAndApply(cameraData: CameraData?) {
        val textureSize = cameraData?.textureViewSize
        if (cameraData == null || textureSize == null) {
            return
        }
        if (cameraData.displayOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setAspectRatio(textureSize.width, textureSize.height)
        } else {
            setAspectRatio(textureSize.height, textureSize.width)
        }
        val matrix =
            TechCheckCameraUtils.configureTransform(width, height, textureSize, cameraData.rotation)
        setTransform(matrix)
    }
}
