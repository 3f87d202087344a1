/*
 * Plays a MediaPlayer supplied by the caller and, every 100 ms on the main dispatcher, publishes
 * its position to speakerLiveData scaled to mediaPlayerMaxProgress. Completion or an external call
 * to release cancels the polling, resets progress to zero and releases the player.
 */
package com.taldavo.android.member.mvvm.techcheck.manager

import android.media.MediaPlayer

import androidx.lifecycle.MutableLiveData

import com.taldavo.android.member.mvvm.techcheck.model.SpeakerData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TechCheckSpeakerTestManager(
    private val speakerLiveData: MutableLiveData<SpeakerData>,
    private val mediaPlayerMaxProgress: Int
) {
    private var mediaProgressUpdateJob: Job? = null
    private var mediaPlayer: MediaPlayer = MediaPlayer()

    /**
     * The previous player, initially an unused placeholder, is released before the new one is
     * adopted.
     */
    fun start(mediaPlayer: MediaPlayer) {
        this.mediaPlayer.release()
        this.mediaPlayer = mediaPlayer
        this.mediaPlayer.setOnCompletionListener {
            this.release()
        }
        startPlayer()
    }

    private fun startPlayer() {
        mediaPlayer.start()
        mediaProgressUpdateJob = CoroutineScope(Dispatchers.Main).launch {
            val duration = mediaPlayer.duration.toFloat()
            var second = 0f
            while (second < duration) {
                second = mediaPlayer.currentPosition.toFloat()
                // With a 5000 ms duration, a 2500 ms position and a max progress of 100, this
                // gives 50.
                val percentage = ((second / duration) * mediaPlayerMaxProgress).toInt()
                speakerLiveData.value = SpeakerData(true, percentage)
                delay(100)
            }
        }
    }

    fun release(){
        // Acting only while a job exists makes a second call, such as completion after a manual
        // release, a no-op.
        if (mediaProgressUpdateJob != null) {
            mediaProgressUpdateJob?.cancel()
            mediaProgressUpdateJob = null
            resetProgress()
            mediaPlayer.release()
        }
    }

    private fun resetProgress() {
        speakerLiveData.value = SpeakerData(false, 0)
    }
}
