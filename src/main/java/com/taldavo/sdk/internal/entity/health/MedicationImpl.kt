/*
 * Models a medication record that Gson parses from JSON and Android passes as a Parcelable. The
 * private underscored fields map to plain JSON keys through SerializedName, and the Medication
 * getters expose them read-only.
 */
package com.taldavo.sdk.internal.entity.health

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.health.Medication
import com.taldavo.sdk.entity.health.Term
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class MedicationImpl : AbsIdEntity(), Medication {
    @Expose
    override var name: String? = null

    /**
     * Defaults to an empty string, so getCode returns "" rather than null when the JSON has no
     * code key.
     */
    @Expose
    @SerializedName("code")
    private var _code: String = ""

    @Expose
    @SerializedName("description")
    private var _description: String = ""

    override fun getCode(): String = _code

    override fun getDescription(): String = _description

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(MedicationImpl::class.java)
    }
}
