package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity

/**
 * The paid extension of a visit that the provider offers: its cost and rank.
 */
class VisitExtension : AbsSDKEntity() {
    @Expose
    var extensionCost: Double = 0.0

    @Expose
    var rank: Int = 0

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(VisitExtension::class.java)
    }
}
