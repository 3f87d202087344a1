package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.SDKEntity

/**
 * The restriction from State Formulary for a [Visit].
 */
interface StateFormularyRestriction : SDKEntity {
    /**
     * Returns true if this is restricted to over-the-counter medications.
     */
    val isRestrictedToOtc: Boolean

    /**
     * Returns true if state formulary restriction is active.
     */
    val isStateFormularyActive: Boolean
}
