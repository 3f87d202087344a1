/*
 * Implements a video invitation as one email address read from JSON, and that email is also its
 * only hashable content.
 */
package com.taldavo.sdk.internal.entity.visit

import com.taldavo.sdk.internal.entity.AbsHashableEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class VideoInvitationImpl : AbsHashableEntity(), VideoInvitation {

    /**
     * Stays null when the JSON has no "email" key.
     */
    @SerializedName("email")
    @Expose
    private var email: String? = null

    fun getEmail(): String? {
        return email
    }

    /**
     * Goes through getEmail, so a null email still yields a one-element array holding null.
     */
    override fun getHashable(): Array<Any?> {
        return arrayOf(getEmail())
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(VideoInvitationImpl::class.java)
    }
}
