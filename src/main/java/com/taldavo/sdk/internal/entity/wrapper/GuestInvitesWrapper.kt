package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.visit.VideoInvitationImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class GuestInvitesWrapper : ValueWrapper<List<VideoInvitationImpl>>() {
    @SerializedName("videoInvitations")
    @Expose
    private var videoInvitations: List<VideoInvitationImpl>? = null
    override fun getEntity() = videoInvitations

    fun getVideoInvitations() = videoInvitations
}
