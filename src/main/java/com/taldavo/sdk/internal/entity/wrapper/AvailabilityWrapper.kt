/*
 * Gson reads the "availability" key as a list of strings; getEntity and getAvailability both
 * return it, or null.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class AvailabilityWrapper : ValueWrapper<List<String>>() {
    @SerializedName("availability")
    @Expose
    private var availability: List<String>? = null
    override fun getEntity() = availability

    fun getAvailability() = availability
}
