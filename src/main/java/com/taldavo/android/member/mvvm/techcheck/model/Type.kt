package com.taldavo.android.member.mvvm.techcheck.model

import androidx.annotation.StringRes
import com.taldavo.android.member.R

/**
 * The tech check's tests, in the order they are listed: the title, the question asked once it ran
 * and the advice shown when the member answers no.
 */
enum class Type(@StringRes val nameRes: Int, @StringRes val messageRes: Int, @StringRes val failedMessageRes: Int) {
    CAMERA(R.string.tech_check_camera, R.string.tech_check_camera_message, R.string.tech_check_camera_failed),
    MICROPHONE(R.string.tech_check_microphone, R.string.tech_check_microphone_message, R.string.tech_check_microphone_failed),
    SPEAKER(R.string.tech_check_speaker, R.string.tech_check_speaker_message, R.string.tech_check_speaker_failed),
    INTERNET(R.string.tech_check_internet, R.string.tech_check_internet_message, R.string.tech_check_internet_failed)
}
