package com.taldavo.android.member.mvvm.techcheck.model

/**
 * The speaker test's sound: whether it plays, and how far it got (0 to the manager's maximum).
 */
data class SpeakerData(val isPlaying: Boolean = false, val progress: Int = 0)
