/*
 * Shows a live camera2 preview on a TextureView's SurfaceTexture and publishes the chosen preview
 * size through the CameraData held in cameraLiveData. cameraSurfaceListener receives the texture
 * and its size, and initCamera stores the texture and opens a front-facing camera. openCamera
 * selects an id, writes the computed preview size and opens the device. stateCallback.onOpened
 * then builds a capture session, and its onConfigured starts a repeating preview request.
 * switchCamera closes the device and opens the next id in the list, and release closes it when the
 * texture is destroyed. Every failure is only logged through emitError.
 */
package com.taldavo.android.member.mvvm.techcheck.manager

import android.annotation.SuppressLint
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.StreamConfigurationMap
import android.text.TextUtils
import android.util.Size
import android.view.Surface
import android.view.TextureView

import androidx.lifecycle.MutableLiveData

import com.taldavo.android.member.mvvm.techcheck.model.CameraData
import com.taldavo.android.member.mvvm.techcheck.utils.TechCheckCameraUtils
import com.taldavo.android.member.util.LogUtil

import java.util.Collections

class TechCheckCameraManager(
    private val manager: CameraManager?,
    private val cameraLiveData: MutableLiveData<CameraData>
) {
    /**
     * Empty until the first open; findNextCamera treats empty as "start from the first id", and
     * openCamera and calculateAspectRatio read whatever it selected.
     */
    private var cameraId: String = ""
    /**
     * Set only in onOpened and cleared only in onError; onConfigured and updatePreview check it
     * for null to skip work on a camera that failed.
     */
    private var cameraDevice: CameraDevice? = null
    private var cameraCaptureSessions: CameraCaptureSession? = null
    private var captureRequestBuilder: CaptureRequest.Builder? = null

    /**
     * Texture size from onSurfaceTextureAvailable, zero until then; openCamera passes it to
     * calculateAspectRatio.
     */
    private var surfaceWidth: Int = 0
    private var surfaceHeight: Int = 0
    /**
     * Assigned in initCamera; createCameraPreview wraps it in a Surface, so it must be set before
     * any camera reaches onOpened.
     */
    private lateinit var surfaceTexture: SurfaceTexture

    /**
     * This is the camera.open call to open the given cameraId
     */
    @SuppressLint("MissingPermission")
    private fun openCamera(toTheFrontCamera: Boolean) {
        LogUtil.d(LOG_TAG, "Camera Launch")

        try {
            // The id must be selected before the size calculation and the open, because both read
            // cameraId; exceptions other than CameraAccessException are not caught here.
            manager?.let {
                findNextCamera(manager!!, toTheFrontCamera)
                calculateAspectRatio(surfaceWidth, surfaceHeight, cameraId)
                // Connect to the selected camera
                manager!!.openCamera(cameraId, stateCallback, null)
            } ?: run {
                emitError("Camera Manager is Null")
            }
        } catch (ex: CameraAccessException) {
            emitError(ex.toString())
        }
    }

    /**
     * openCamera passes a null handler, so these callbacks arrive on the looper of the thread that
     * called openCamera.
     */
    private val stateCallback = object : CameraDevice.StateCallback() {

        override fun onDisconnected(camera: CameraDevice) {
            LogUtil.d(LOG_TAG, "camera: onDisconnected")
            camera.close()
        }

        override fun onError(camera: CameraDevice, error: Int) {
            camera.close()
            cameraDevice = null
            emitError("stateCallback: onError $error")
        }

        // The device is stored first because createCameraPreview reads cameraDevice rather than
        // the parameter.
        override fun onOpened(camera: CameraDevice) {
            LogUtil.i(LOG_TAG, "stateCallback: onOpened")
            // This is called when the camera is open
            cameraDevice = camera
            createCameraPreview()
        }
    }

    /**
     * Evaluates the existing list of cameras and assigns the [cameraId][cameraId] to the found camera
     * if a different camera is being requested other than the current one.
     */
    private fun findNextCamera(manager: CameraManager, toTheFrontCamera: Boolean) {
        // The order of cameraIdList defines the cycle that switchCamera walks through.
        val listIds = manager.cameraIdList.toList()
        var cameraIdIndex = listIds.indexOf(cameraId)

        // With ids ["0","1","2"], current "1" gives index 1, so the next id is "2". Current "2" is
        // at the last index and wraps to "0". An id not in the list gives -1, which increments to
        // 0. An empty list makes listIds[0] throw IndexOutOfBoundsException.
        when {
            toTheFrontCamera ->
                findSelfieCamera(manager)
            TextUtils.isEmpty(cameraId) || cameraIdIndex >= listIds.size - 1 ->
                cameraId = listIds[0]
            else ->
                cameraId = listIds[++cameraIdIndex]
        }
    }

    /**
     * Evaluates the existing list of cameras and assigns the [cameraId][cameraId] to the found camera
     * if the camera is a front-facing camera.
     */
    private fun findSelfieCamera(manager: CameraManager) {
        LogUtil.d(LOG_TAG, "searching for a front camera id")
        var selfieCameraId = ""
        val cameraIds = manager.cameraIdList
        // The first front-facing id wins; if there is none, the first id is used, as in
        // findNextCamera.
        for (id in cameraIds) {
            val characteristics =
                manager.getCameraCharacteristics(id)
            val facing: Int? = characteristics.get(CameraCharacteristics.LENS_FACING)
            if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                selfieCameraId = id
                break
            }
        }
        if (TextUtils.isEmpty(selfieCameraId)) {
            LogUtil.d(LOG_TAG, "No front facing camera found, pick the first one on the list")
            cameraId = cameraIds[0]
        } else {
            LogUtil.d(LOG_TAG, "Front facing camera found.")
            cameraId = selfieCameraId
        }
    }

    /**
     * Calculates aspect ratio of the given camera and assigns it to the texture view
     * in the main view.
     */
    private fun calculateAspectRatio(width: Int, height: Int, selectedCameraId: String) {
        LogUtil.d(LOG_TAG, "Choosing optimal aspect ratio")
        // CameraData must already be in the LiveData, since its rotation and displaySize drive the
        // calculation; if it is missing, nothing is written.
        val cameraData = cameraLiveData.value
        if (TextUtils.isEmpty(selectedCameraId) || cameraData == null || manager == null) {
            emitError("Unable to calculate aspect ratio.")
            return
        }
        var optimalSize: Size? = null
        try {
            val characteristics = manager.getCameraCharacteristics(selectedCameraId)
            // A camera without a stream configuration map returns here and leaves textureViewSize
            // unchanged.
            val map: StreamConfigurationMap = characteristics.get(
                CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP
            ) ?: return

            // The largest JPEG output by area is passed to chooseOptimalSize along with the
            // bounds.
            val largest =
                Collections.max(map.getOutputSizes(ImageFormat.JPEG).toList(), TechCheckCameraUtils.compareSizesByArea)
            val sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)
            var swappedDimensions = false
            val displayRotation: Int = cameraData.rotation
            // When the display rotation and sensor orientation are swapped, the view and display
            // dimensions are exchanged so they are compared in sensor orientation. For example, a
            // 1080x1920 view becomes 1920 wide and 1080 high.
            swappedDimensions = TechCheckCameraUtils.areDimensionsSwapped(
                displayRotation, sensorOrientation
            )
            val displaySize = cameraData.displaySize
            var rotatedPreviewWidth: Int = if (swappedDimensions) height else width
            var rotatedPreviewHeight: Int = if (swappedDimensions) width else height
            var maxPreviewWidth: Int =
                if (swappedDimensions) displaySize.y else displaySize.x
            var maxPreviewHeight: Int =
                if (swappedDimensions) displaySize.x else displaySize.y
            // Bounds are capped at 1920x1080. For example, a 1080x2400 display with swapped
            // dimensions gives a bound of 2400 wide, capped to 1920, and 1080 high.
            if (maxPreviewWidth > MAX_PREVIEW_WIDTH) maxPreviewWidth = MAX_PREVIEW_WIDTH
            if (maxPreviewHeight > MAX_PREVIEW_HEIGHT) maxPreviewHeight = MAX_PREVIEW_HEIGHT
            optimalSize =
                TechCheckCameraUtils.chooseOptimalSize(
                    map.getOutputSizes(SurfaceTexture::class.java),
                    rotatedPreviewWidth,
                    rotatedPreviewHeight,
                    maxPreviewWidth,
                    maxPreviewHeight,
                    largest
                )
        } catch (e: CameraAccessException) {
            // After either catch, optimalSize stays null and that null is still written below.
            LogUtil.e(LOG_TAG, e.toString())
        } catch (e: NullPointerException) {
            LogUtil.e(LOG_TAG, " ERROR $e  :  ")
        }
        cameraData.textureViewSize = optimalSize
        // Reassigning the value notifies observers even though the same object was changed in
        // place.
        cameraLiveData.value = cameraData
    }

    private fun initCamera(surfaceTexture: SurfaceTexture) {
        LogUtil.d(LOG_TAG, "Camera initialization")
        this.surfaceTexture = surfaceTexture
        openCamera(true)
    }

    /**
     * This is called when the camera is ready to be launched
     */
    private fun createCameraPreview() {
        LogUtil.d(LOG_TAG, "Creating a camera preview")

        try {
            // The same Surface is both the request target and the session's only output; a target
            // that is not a session output would make the request invalid.
            val surface = Surface(surfaceTexture)
            captureRequestBuilder = cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            captureRequestBuilder?.addTarget(surface)
            cameraDevice?.createCaptureSession(
                listOf(surface),
                object : CameraCaptureSession.StateCallback() {
                    override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
                        // The camera is already closed
                        if (null == cameraDevice) {
                            return
                        }
                        // Set up Request in order to enable a live update on the surface
                        this@TechCheckCameraManager.cameraCaptureSessions = cameraCaptureSession
                        updatePreview()
                    }

                    override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
                        emitError("onConfigureFailed")
                    }
                },
                null
            )
        } catch (e: CameraAccessException) {
            emitError(e.toString())
        }
    }

    /**
     * This sets up continuous calls to the surface so the preview can be seen
     */
    private fun updatePreview() {
        if (null == cameraDevice) {
            emitError("updatePreview error, return")
            return
        }
        // CONTROL_MODE_AUTO lets the device run its automatic exposure, focus and white balance
        // for the preview.
        captureRequestBuilder?.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)
        try {
            // If the builder is null, the method returns without starting a preview.
            cameraCaptureSessions?.setRepeatingRequest(captureRequestBuilder?.build() ?: return, null, null)
            // Preview should now be showing
        } catch (e: CameraAccessException) {
            emitError(e.toString())
        }
    }

    /**
     * Closes the current camera and opens the next one on the list
     */
    fun switchCamera() {
        LogUtil.d(LOG_TAG, "Camera Switched")
        cameraDevice?.close()
        openCamera(false)
    }

    /**
     * Closes the current camera
     */
    fun release() {
        // Only closes the device; cameraDevice keeps its reference.
        cameraDevice?.close()
    }

    /**
     * Opens the camera once the surface texture becomes available
     */
    val cameraSurfaceListener = object : TextureView.SurfaceTextureListener {
        // The size is stored before initCamera because openCamera reads it.
        override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            surfaceWidth = width
            surfaceHeight = height
            initCamera(surfaceTexture)
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            release()
            // Returning true tells the TextureView it may release the SurfaceTexture itself.
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    }

    /**
     * Logs an error.
     */
    private fun emitError(errorMsg: String) {
        LogUtil.e(LOG_TAG, "Error: $errorMsg")
    }

    companion object {
        private val LOG_TAG = TechCheckCameraManager::class.java.simpleName

        /**
         * Max preview width
         */
        private const val MAX_PREVIEW_WIDTH = 1920

        /**
         * Max preview height
         */
        private const val MAX_PREVIEW_HEIGHT = 1080
    }
}
