/*
 * Carries a secure-message contact as Gson-mapped fields on top of AbsIdEntity. It holds a
 * nullable display name, which MessageDraftImpl copies into recipientName, name parts that default
 * to "", and a flag for accepting secure messages.
 */
package com.taldavo.sdk.internal.entity.securemessage.detail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.securemessage.detail.SecureMessageContact
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class SecureMessageContactImpl : AbsIdEntity(), SecureMessageContact {
    @Expose
    override var name: String? = null

    @Expose
    override var firstName: String = ""

    @Expose
    override var middleInitial: String = ""

    @Expose
    override var lastName: String = ""

    @Expose
    override var acceptsSecureMessage: Boolean = false

    /**
     * Plain function accessor for the flag, kept alongside the generated property getter.
     */
    override fun acceptsSecureMessage(): Boolean = acceptsSecureMessage

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(SecureMessageContactImpl::class.java)
    }
}
