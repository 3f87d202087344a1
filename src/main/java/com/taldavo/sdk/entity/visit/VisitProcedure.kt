/*
 * Read-only visit procedure, like VisitDiagnosis but adding modifiers and a billable flag.
 */
package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.NamedSDKEntity

/**
 * Interface representing details about the procedure associated to a visit.
 */
interface VisitProcedure : NamedSDKEntity {

    val description: String?

    val code: String?

    val priority: Int

    /**
     * Single nullable String, not a list.
     */
    val modifiers: String?

    val isBillable: Boolean
}
