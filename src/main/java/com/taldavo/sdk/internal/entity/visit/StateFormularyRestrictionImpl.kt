/*
 * Reads the state formulary restriction settings from JSON. These are two flags, active and
 * restricted to OTC, plus two message strings. The JSON keys differ from the field names, so the
 * serialized names decide the mapping. Only the two flags are readable through the interface.
 */
package com.taldavo.sdk.internal.entity.visit

import com.taldavo.sdk.entity.visit.StateFormularyRestriction
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The state formulary restriction settings.
 */
class StateFormularyRestrictionImpl : AbsSDKEntity(), StateFormularyRestriction {

    /**
     * The JSON key has an "is" prefix that the field lacks; with the key absent the flag stays
     * false.
     */
    @SerializedName("isStateFormularyActive")
    @Expose
    private var stateFormularyActive: Boolean = false

    @SerializedName("isRestrictedToOtc")
    @Expose
    private var restrictedToOtc: Boolean = false

    /**
     * The JSON key ends in MsgResource, so this field receives the server's value for that key as
     * it is.
     */
    @SerializedName("providerRestrictionMsgResource")
    @Expose
    private var providerRestrictionMessage: String? = null

    @SerializedName("memberRestrictionMsgResource")
    @Expose
    private var memberRestrictionMessage: String? = null

    /**
     * @return `true` if the state formulary is restricted to OTC.
     */
    override val isRestrictedToOtc: Boolean get() {
        // The value is false unless the JSON set it.
        return restrictedToOtc
    }

    /**
     * @return `true` if the state formulary is active.
     */
    override val isStateFormularyActive: Boolean get() {
        return stateFormularyActive
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(StateFormularyRestrictionImpl::class.java)
    }
}
