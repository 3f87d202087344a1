/*
 * Collects the "contacts" array of a secure message response into SecureMessageContactImpl
 * objects; getEntity returns the list, or null when the key is missing, while links stay available
 * through linkMap.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.securemessage.detail.SecureMessageContactImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * This class is used to parse secure message contacts from the JSON response
 */
internal class SecureMessageContactsWrapper : ValueWrapper<List<SecureMessageContactImpl>>() {
    @SerializedName("contacts")
    @Expose
    private var contacts: List<SecureMessageContactImpl>? = null
    override fun getEntity() = contacts
}
