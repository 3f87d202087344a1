/*
 * Drives the intake tech check screen. It seeds a four-row checklist, tracks which row is
 * expanded, and exposes LiveData that the camera, microphone and speaker managers update.
 * Expanding the microphone row starts the recorder, and any other expand or collapse stops it;
 * marking a row passed expands the next one. The camera manager and its LiveData exist only after
 * initCameraManager, which must run before cameraSwitch, getCameraContainerTextureListener or any
 * path through releaseMedia: activityOnStop, onContinueClicked and onSkipClicked.
 */
package com.taldavo.android.member.mvvm.techcheck.viewmodel

import android.app.Application
import android.content.res.Resources
import android.hardware.camera2.CameraManager
import android.media.MediaPlayer
import android.view.TextureView

import androidx.lifecycle.MutableLiveData

import com.taldavo.android.member.R
import com.taldavo.android.member.mvvm.base.api.BaseRepository
import com.taldavo.android.member.mvvm.base.model.ThreeStateBoolean
import com.taldavo.android.member.mvvm.base.viewmodel.BaseAndroidViewModel
import com.taldavo.android.member.mvvm.techcheck.manager.TechCheckCameraManager
import com.taldavo.android.member.mvvm.techcheck.manager.TechCheckMicManager
import com.taldavo.android.member.mvvm.techcheck.manager.TechCheckSpeakerTestManager
import com.taldavo.android.member.mvvm.techcheck.model.CameraData
import com.taldavo.android.member.mvvm.techcheck.model.SpeakerData
import com.taldavo.android.member.mvvm.techcheck.model.TechCheckData
import com.taldavo.android.member.mvvm.techcheck.model.Type
import com.taldavo.android.member.util.LogUtil

class IntakeTechCheckViewModel(val app: Application) : BaseAndroidViewModel<BaseRepository>(app) {

    /**
     * Assigned only in initCameraManager; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cameraLiveData: MutableLiveData<CameraData>
    val micLiveData = MutableLiveData<Int>()
    val techCheckLiveDataList = MutableLiveData<List<TechCheckData>>()
    /**
     * The recorder publishes into micLiveData and receives the external cache path, which is null
     * when external storage is unavailable.
     */
    private val audioRecorder = TechCheckMicManager(micLiveData, app.externalCacheDir?.absolutePath)
    /**
     * Holds the position of the single expanded row, or -1 when all rows are collapsed; it is null
     * until the first toggle.
     */
    val expandedPositionLiveData = MutableLiveData<Int>()
    val speakerLiveData = MutableLiveData<SpeakerData>(SpeakerData())
    lateinit var techCheckCameraManager: TechCheckCameraManager
    private val mediaManager: TechCheckSpeakerTestManager = TechCheckSpeakerTestManager(speakerLiveData, 100)

    private fun releaseMedia() {
        mediaManager.release()
        techCheckCameraManager.release()
    }

    override fun initViewModel(application: Application) {
        // no op
    }

    /*
    App Lifecycle
     */
    override fun activityOnStop() {
        releaseMedia()
    }

    override fun onCleared() {
        // Only the recorder is stopped here; the speaker and camera are released on stop, continue
        // or skip.
        audioRecorder.stopRecording()
        super.onCleared()
    }

    override fun initRepository() {
        // no op
    }

    /*
    Camera
     */
    fun cameraSwitch() {
        techCheckCameraManager.switchCamera()
    }

    fun getCameraContainerTextureListener(): TextureView.SurfaceTextureListener = techCheckCameraManager.cameraSurfaceListener

    fun initCameraManager(cameraManager: CameraManager?, cameraData: CameraData) {
        // Each call creates a new LiveData, so observers must attach after this call to receive
        // camera updates.
        cameraLiveData = MutableLiveData(cameraData)
        techCheckCameraManager = TechCheckCameraManager(cameraManager, cameraLiveData)
    }

    /*
    Media
     */
    fun mediaPlayerButtonPressed() {
        // A missing raw resource is logged and playback is skipped instead of crashing.
        val player = try {
            MediaPlayer.create(app, R.raw.intake_speaker_check_sound)
        } catch (e: Resources.NotFoundException) {
            LogUtil.e(TAG, "Media player file not found")
            return
        }

        mediaManager.start(player)
    }

    /*
    Tech Check list
     */
    fun onContinueClicked() {
        releaseMedia()
        audioRecorder.stopRecording()
    }

    init {
        // This order fixes list positions 0 to 3, and onExpandCollapse relies on the microphone
        // row's position equalling Type.MICROPHONE.ordinal.
        val cameraData = TechCheckData(Type.CAMERA)
        val micData = TechCheckData(Type.MICROPHONE)
        val speakerData = TechCheckData(Type.SPEAKER)
        val internetData = TechCheckData(Type.INTERNET)
        techCheckLiveDataList.value = listOf(cameraData, micData, speakerData, internetData)
    }

    fun onExpandCollapse(position: Int) {
        // Tapping the expanded row collapses everything to -1, and tapping another row moves the
        // expansion to it. For example, with row 2 expanded, tapping 2 gives -1 and stops
        // recording.
        val currentlyExpanded = expandedPositionLiveData.value == position
        val newPosition = if (currentlyExpanded) -1 else position
        expandedPositionLiveData.value = newPosition
        if (newPosition == Type.MICROPHONE.ordinal) {
            audioRecorder.startRecording()
        } else {
            audioRecorder.stopRecording()
        }
    }

    fun onSkipClicked() {
        releaseMedia()
        audioRecorder.stopRecording()
    }

    fun onUpdateStatus(newState: ThreeStateBoolean, position: Int) {
        // The item is mutated in place, which LiveData cannot detect, so the next line reassigns
        // the same list to notify observers. The position must be in range or get throws.
        techCheckLiveDataList.value?.get(position)?.state = newState
        techCheckLiveDataList.value = techCheckLiveDataList.value // send trigger
        // With four rows, passing row 0, 1 or 2 expands the following row, and passing row 3
        // expands nothing.
        if (newState == ThreeStateBoolean.TRUE && position < techCheckLiveDataList.value!!.size - 1) {
            onExpandCollapse(position + 1)
        }
    }

    companion object {
        private val TAG = IntakeTechCheckViewModel::class.java.simpleName
    }
}
