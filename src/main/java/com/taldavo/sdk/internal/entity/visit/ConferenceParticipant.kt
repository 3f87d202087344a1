package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity

/**
 * One participant of a conference: its id in the conference and at the media vendor, and its status.
 */
class ConferenceParticipant : AbsSDKEntity() {
    @Expose
    var conferenceId: String? = null

    @Expose
    var vendorId: String? = null

    @Expose
    var status: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(ConferenceParticipant::class.java)
    }
}
