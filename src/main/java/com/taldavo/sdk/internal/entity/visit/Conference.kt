package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity

/**
 * The conference of a video visit: the conference node, its room and pin, and who is in it.
 */
class Conference : AbsSDKEntity() {
    @Expose
    var host: String? = null

    @Expose
    var roomId: String? = null

    @Expose
    var password: String? = null

    @Expose
    var modalityType: String? = null

    @Expose
    var providerParticipant: ConferenceParticipant? = null

    @Expose
    var consumerParticipant: ConferenceParticipant? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(Conference::class.java)
    }
}
