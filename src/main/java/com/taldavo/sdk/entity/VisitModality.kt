/*
 * Describes one visit modality: its type code and its localized name.
 */
package com.taldavo.sdk.entity

/**
 * A visit modality.
 */
interface VisitModality : SDKEntity {

    /**
     * Expected to be a VisitModalityType value, or null.
     */
    @VisitModalityType
    val modalityType: String?

    val localizedDisplayName: String?
}
