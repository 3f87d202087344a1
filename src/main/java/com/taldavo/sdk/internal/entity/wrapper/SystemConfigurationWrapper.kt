/*
 * Reads the "configuration" object into a SystemConfigurationImpl; getEntity returns that concrete
 * object, typed as SystemConfiguration by the base class, or null when absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.entity.SystemConfiguration
import com.taldavo.sdk.internal.entity.SystemConfigurationImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class SystemConfigurationWrapper : ValueWrapper<SystemConfiguration>() {
    @SerializedName("configuration")
    @Expose
    private var configuration: SystemConfigurationImpl? = null
    override fun getEntity() = configuration
}
