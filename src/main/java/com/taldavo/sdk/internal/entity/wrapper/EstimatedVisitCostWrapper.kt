package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.provider.EstimatedVisitCostImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class EstimatedVisitCostWrapper : ValueWrapper<EstimatedVisitCostImpl>() {
    @SerializedName("estimatedVisitCost")
    @Expose
    private var estimatedVisitCost: EstimatedVisitCostImpl? = null
    override fun getEntity() = estimatedVisitCost
}
