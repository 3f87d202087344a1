/*
 * Reads the "cost" object into a VisitCostImpl; getEntity returns it as the VisitCost type
 * declared on the base class, or null when absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.entity.visit.VisitCost
import com.taldavo.sdk.internal.entity.visit.VisitCostImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class VisitCostWrapper : ValueWrapper<VisitCost>() {
    @SerializedName("cost")
    @Expose
    private var cost: VisitCostImpl? = null
    override fun getEntity() = cost

    fun getVisitCost() = cost
}
