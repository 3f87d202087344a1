/*
 * Models a modality vendor that carries only a name, read from JSON by Gson.
 */
package com.taldavo.sdk.internal.entity.visit

import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A modality vendor, identified by its name.
 */
internal class ModalityVendor : AbsSDKEntity() {

    @SerializedName("name")
    @Expose
    private var name: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(ModalityVendor::class.java)
    }
}
