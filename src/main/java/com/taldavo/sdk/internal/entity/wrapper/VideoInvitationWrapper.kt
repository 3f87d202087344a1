/*
 * Reads the "videoInvitation" object of a response into a VideoInvitationImpl returned by
 * getEntity, or null when the key is missing.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.visit.VideoInvitationImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class VideoInvitationWrapper : ValueWrapper<VideoInvitationImpl>() {
    @SerializedName("videoInvitation")
    @Expose
    private var videoInvitation: VideoInvitationImpl? = null
    override fun getEntity() = videoInvitation
}
