/*
 * Holds one video participant's state as an id entity. The values are read from JSON: remaining
 * time, timer visibility, conference status and ids, a nested Conference and a display name. Only
 * the platform, the conference, its status (and whether it is disabled), the remaining milliseconds, the timer flag and the display name have
 * getters. Missing keys leave objects null, the flag false and the milliseconds zero.
 */
package com.taldavo.sdk.internal.entity.visit

import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.consumer.PlatformTypeImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VideoParticipantImpl : AbsIdEntity() {

    /**
     * Boxed and nullable, so a missing "remainingMins" stays null instead of becoming zero.
     */
    @SerializedName("remainingMins")
    @Expose
    private var remainingMinutes: Long? = null

    @SerializedName("hidePatientTimer")
    @Expose
    private var hidePatientTimer: Boolean = false

    @SerializedName("conferenceStatus")
    @Expose
    private var conferenceStatus: String? = null

    @SerializedName("conferenceId")
    @Expose
    private var conferenceId: String? = null

    @SerializedName("memberEntityId")
    @Expose
    private var memberEntityId: String? = null

    @SerializedName("providerEntityId")
    @Expose
    private var providerEntityId: String? = null

    /**
     * Parsed as a nested object from the "conference" key, and null when that key is absent.
     */
    @SerializedName("conference")
    @Expose
    private var conference: Conference? = null

    @SerializedName("displayName")
    @Expose
    private var displayName: String? = null

    /**
     * A primitive with default 0, so a missing key cannot be told apart from no time left.
     */
    @SerializedName("timeRemainingMilliseconds")
    @Expose
    private var timeRemainingMilliseconds: Long = 0

    @SerializedName("platform")
    @Expose
    private var platform: PlatformTypeImpl? = null

    fun getPlatform(): PlatformTypeImpl? {
        return platform
    }

    fun getStatus(): String? {
        return conferenceStatus
    }

    fun isDisabled(): Boolean {
        return "Disabled" == conferenceStatus
    }

    fun getConference(): Conference? {
        return conference
    }

    fun getConferenceStatus(): String? {
        return conferenceStatus
    }

    fun getTimeRemainingMilliseconds(): Long {
        return timeRemainingMilliseconds
    }

    fun isHidePatientTimer(): Boolean {
        return hidePatientTimer
    }

    fun getDisplayName(): String? {
        return displayName
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(VideoParticipantImpl::class.java)
    }
}
