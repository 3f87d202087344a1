/*
 * Reads the "specialties" key of a response into a list of first-available configurations and
 * returns that list from getEntity, or null when the key is absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.practice.FirstAvailableConfigurationImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class PracticeSpecialtiesWrapper : ValueWrapper<List<FirstAvailableConfigurationImpl>>() {
    @SerializedName("specialties")
    @Expose
    private var specialties: List<FirstAvailableConfigurationImpl>? = null
    override fun getEntity() = specialties
}
