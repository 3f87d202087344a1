/*
 * Reads the "vitals" object into a VitalsImpl returned by getEntity, or null when the key is
 * absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.visit.VitalsImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class VitalsWrapper : ValueWrapper<VitalsImpl>() {
    @SerializedName("vitals")
    @Expose
    private var vitals: VitalsImpl? = null
    override fun getEntity() = vitals
}
