/*
 * Read-only visit diagnosis: inherited name plus nullable description and code, and an Int
 * priority.
 */
package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.NamedSDKEntity

/**
 * Interface representing details about the diagnosis associated to a visit.
 */
interface VisitDiagnosis : NamedSDKEntity {

    val description: String?

    val code: String?

    val priority: Int
}
