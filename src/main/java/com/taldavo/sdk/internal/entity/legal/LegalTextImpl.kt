/*
 * Holds a legal text parsed from JSON: its title, body text, entity type, and whether it is
 * required and accepted.
 */
package com.taldavo.sdk.internal.entity.legal

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.legal.LegalText
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class LegalTextImpl : AbsIdEntity(), LegalText {
    @Expose
    override var title: String = ""

    @Expose
    var text: String? = null

    @Expose
    override var entityType: String = ""

    @Expose
    override var isRequired: Boolean = false

    @Expose
    override var isAccepted: Boolean = false

    /**
     * Returns the text property unchanged, so it is null when the JSON had no text.
     */
    fun getBody(): String? = text

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(LegalTextImpl::class.java)
    }
}
