/*
 * Holds a single nullable name for a first-available configuration, read from JSON.
 */
package com.taldavo.sdk.internal.entity.practice

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.practice.FirstAvailableConfiguration
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class FirstAvailableConfigurationImpl : AbsIdEntity(), FirstAvailableConfiguration {
    @Expose
    override var name: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(FirstAvailableConfigurationImpl::class.java)
    }
}
