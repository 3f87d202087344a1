/*
 * Holds the platform type list that Gson reads from the "platformTypes" key of a response and
 * returns it from getEntity, or null when absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.consumer.PlatformTypeImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class PlatformTypesWrapper : ValueWrapper<List<PlatformTypeImpl>>() {
    @SerializedName("platformTypes")
    @Expose
    private var platformTypes: List<PlatformTypeImpl>? = null
    override fun getEntity() = platformTypes
}
