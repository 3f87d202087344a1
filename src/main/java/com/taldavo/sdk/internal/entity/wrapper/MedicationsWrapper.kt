package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.health.ConsumerHealthItemImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class MedicationsWrapper : ValueWrapper<List<ConsumerHealthItemImpl>>() {
    @SerializedName("medications")
    @Expose
    private var medications: List<ConsumerHealthItemImpl>? = null
    override fun getEntity() = medications
}
