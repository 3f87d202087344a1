/*
 * Reads the "videoParticipant" object of a response into a VideoParticipantImpl returned by
 * getEntity, or null when the key is missing.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.visit.VideoParticipantImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class VideoParticipantWrapper : ValueWrapper<VideoParticipantImpl>() {
    @SerializedName("videoParticipant")
    @Expose
    private var videoParticipant: VideoParticipantImpl? = null
    override fun getEntity() = videoParticipant

    fun getVideoParticipant() = videoParticipant
}
