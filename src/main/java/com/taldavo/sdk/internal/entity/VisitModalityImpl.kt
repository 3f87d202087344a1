/*
 * Visit modality with a type and a localized name. It equals another modality with the same id, so
 * a set holds one per id.
 */
package com.taldavo.sdk.internal.entity

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.VisitModality

class VisitModalityImpl : AbsIdEntity(), VisitModality {
    @Expose
    override var modalityType: String? = null

    @Expose
    override var localizedDisplayName: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(VisitModalityImpl::class.java)
    }
}
