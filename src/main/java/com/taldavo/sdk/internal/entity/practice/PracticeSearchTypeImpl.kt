/*
 * Pairs a display label with a type value for a practice search option. Both are nullable and read
 * from JSON keys of the same names.
 */
package com.taldavo.sdk.internal.entity.practice

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.practice.PracticeSearchType
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class PracticeSearchTypeImpl : AbsIdEntity(), PracticeSearchType {
    @Expose
    override var label: String? = null

    @Expose
    override var type: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(PracticeSearchTypeImpl::class.java)
    }
}
