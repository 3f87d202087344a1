/*
 * Holds a visit cost estimate parsed from JSON: the base and extension amounts, their formatted
 * strings, the currency code, and whether billing can be deferred.
 */
package com.taldavo.sdk.internal.entity.provider

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.provider.EstimatedVisitCost
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class EstimatedVisitCostImpl : AbsIdEntity(), EstimatedVisitCost {
    @Expose
    override var cost: Double = 0.0

    @Expose
    override var extensionCost: Double = 0.0

    /**
     * Unlike formattedExtensionCost, this may be null, so callers must handle a missing formatted
     * base cost.
     */
    @Expose
    override var formattedCost: String? = null

    @Expose
    override var formattedExtensionCost: String = ""

    @Expose
    override var currencyCode: String? = null

    @Expose
    override var isDeferredBillingSupported: Boolean = false

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(EstimatedVisitCostImpl::class.java)
    }
}
