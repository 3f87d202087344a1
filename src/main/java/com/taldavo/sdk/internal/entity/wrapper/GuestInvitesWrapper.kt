/*
 * Gson reads the "videoInvitations" array into a list of GuestInvite, despite the class name.
 * getEntity and getVideoInvitations return that same list.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.visit.GuestInvite
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class GuestInvitesWrapper : ValueWrapper<List<GuestInvite>>() {
    @SerializedName("videoInvitations")
    @Expose
    private var videoInvitations: List<GuestInvite>? = null
    override fun getEntity() = videoInvitations

    fun getVideoInvitations() = videoInvitations
}
