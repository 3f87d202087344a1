/*
 * Holds a snapshot of media settings for a visit: volume levels, a numeric status, mute flags for
 * mic, speaker and camera, audio routing, telephony state and the selected camera. The fields are
 * private and have no annotations or setters here, so they can only be set through the base entity
 * or reflection. toString is the only way shown to read them.
 */
package com.taldavo.sdk.internal.entity.visit

import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity

internal class MediaState : AbsSDKEntity() {
    private var volume: Int = 0
    private var bluetoothVolume: Int = 0
    private var status: Int = 0
    private var micMuted: Boolean = false
    private var speakerMuted: Boolean = false
    private var cameraMuted = false
    private var speakerOn: Boolean = false
    private var bluetoothActive: Boolean = false
    private var telephonyState: Int = 0
    private var wiredHeadsetConnected: Boolean = false
    private var inVisit = false
    private var currentCamera: Int = 0

    /**
     * Builds tab-separated label and value pairs, with status and camera as raw integers; a fresh
     * instance starts "Media State - Status: 0\tMic Muted: false".
     */
    override fun toString(): String {
        return "Media State - Status: " + status + "\tMic Muted: " + micMuted + "\tSpeaker Muted: " + speakerMuted +
                "\tCurrent Camera: " + currentCamera + "\tCamera Muted: " + cameraMuted + "\tVolume: " + volume +
                "\tBlueTooth Volume: " + bluetoothVolume + "\tSpeaker On: " + speakerOn + "\tBluetooth Active: " +bluetoothActive +
                "\tTelephony State: " + telephonyState + "\tWiredHeadset Connected: " + wiredHeadsetConnected + "\tIs in Visit: " + inVisit
    }

    companion object {
        private val TAG = MediaState::class.java.name

        private val STATE_NAMES = arrayOf("DISABLED", "INITIALIZING", "ACTIVE", "MUTED", "BACKGROUND", "WAITING_FOR_BT")

        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(MediaState::class.java)
    }
}
