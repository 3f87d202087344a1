/*
 * Reads the "legalText" key, the same key LegalTextBodyWrapper reads. getEntity and getLegalNotice
 * both return that LegalTextImpl, or null.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.legal.LegalTextImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class LegalNoticeWrapper : ValueWrapper<LegalTextImpl>() {
    @SerializedName("legalText")
    @Expose
    private var legalText: LegalTextImpl? = null
    override fun getEntity() = legalText

    fun getLegalNotice() = legalText
}
