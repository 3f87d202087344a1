/*
 * Returns from getEntity the pharmacy list that Gson reads from the "pharmacies" key, and the list
 * is null when the response has no such key.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.pharmacy.PharmacyImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class PharmaciesWrapper : ValueWrapper<List<PharmacyImpl>>() {
    @SerializedName("pharmacies")
    @Expose
    private var pharmacies: List<PharmacyImpl>? = null
    override fun getEntity() = pharmacies
}
