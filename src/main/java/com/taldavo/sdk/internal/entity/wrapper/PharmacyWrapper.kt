/*
 * Holds the single pharmacy that Gson reads from the "pharmacy" key and returns it from getEntity,
 * or null when that key is missing.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.pharmacy.PharmacyImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class PharmacyWrapper : ValueWrapper<PharmacyImpl>() {
    @SerializedName("pharmacy")
    @Expose
    private var pharmacy: PharmacyImpl? = null
    override fun getEntity() = pharmacy
}
