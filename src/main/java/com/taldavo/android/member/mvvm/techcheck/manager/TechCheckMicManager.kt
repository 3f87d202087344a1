/*
 * Records the microphone into a scratch file with a MediaRecorder and polls its peak amplitude
 * every UPDATE_INTERVAL_MS on an IO coroutine, posting it to micLiveData as a level from 0 to
 * MAX_LEVEL. startRecording and stopRecording share the recorder and the polling job.
 * stopRecording cancels the job under the same lock the loop posts under, then releases the
 * recorder and posts 0.
 */
package com.taldavo.android.member.mvvm.techcheck.manager

import android.media.MediaRecorder

import androidx.lifecycle.MutableLiveData

import com.taldavo.android.member.util.LogUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import java.io.File

/**
 * The microphone test: records into a scratch file in [outputDirectory] and posts the input level,
 * 0 to [MAX_LEVEL], to [micLiveData] while recording.
 */
class TechCheckMicManager(
    private val micLiveData: MutableLiveData<Int>,
    private val outputDirectory: String?
) {
    private var recorder: MediaRecorder? = null
    private var levelUpdateJob: Job? = null

    fun startRecording() {
        // A second start while recording does nothing, and a null outputDirectory returns without
        // recording.
        if (recorder != null) {
            return
        }
        val output = File(outputDirectory ?: return, FILE_NAME)
        val mediaRecorder = MediaRecorder()
        try {
            // MediaRecorder needs this order: source, then format, then encoder and file, then
            // prepare and start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            mediaRecorder.setOutputFile(output.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            // No permission or no microphone: the level stays at 0.
            LogUtil.e(LOG_TAG, "Unable to record: $e")
            mediaRecorder.release()
            return
        }
        // Set only after start succeeds, so after a failure recorder stays null and startRecording
        // can be called again.
        recorder = mediaRecorder
        levelUpdateJob = CoroutineScope(Dispatchers.IO).launch {
            while (isActive) {
                synchronized(this@TechCheckMicManager) {
                    // isActive is checked again under the lock, so no level is posted once
                    // stopRecording has cancelled the job. maxAmplitude gives the peak since the
                    // previous call.
                    if (isActive) micLiveData.postValue(toLevel(mediaRecorder.maxAmplitude))
                }
                delay(UPDATE_INTERVAL_MS)
            }
        }
    }

    fun stopRecording() {
        synchronized(this) { levelUpdateJob?.cancel() }
        levelUpdateJob = null
        recorder?.let {
            try {
                // stop() throws when no data was recorded yet, and the recorder is released either
                // way.
                it.stop()
            } catch (e: RuntimeException) {
                LogUtil.e(LOG_TAG, "Recording stopped before any data: $e")
            }
            it.release()
        }
        recorder = null
        // Posting 0 here means the level does not stay at the last polled value.
        micLiveData.postValue(0)
    }

    companion object {
        private val LOG_TAG = TechCheckMicManager::class.java.simpleName
        private const val FILE_NAME = "techCheckMic.3gp"
        private const val UPDATE_INTERVAL_MS = 100L
        private const val MAX_AMPLITUDE = 32767
        const val MAX_LEVEL = 100

        /**
         * Example: 16384 gives 1638400 / 32767 = 50. Values above 32767 count as 100, and negative
         * values as 0.
         */
        fun toLevel(amplitude: Int): Int = (amplitude.coerceIn(0, MAX_AMPLITUDE) * MAX_LEVEL) / MAX_AMPLITUDE
    }
}
