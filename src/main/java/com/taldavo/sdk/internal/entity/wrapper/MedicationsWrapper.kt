/*
 * Holds the medication list that Gson reads from the "medications" key of a response and returns
 * it from getEntity, or null when absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.health.MedicationImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class MedicationsWrapper : ValueWrapper<List<MedicationImpl>>() {
    @SerializedName("medications")
    @Expose
    private var medications: List<MedicationImpl>? = null
    override fun getEntity() = medications
}
