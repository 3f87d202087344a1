/*
 * Lists the string values expected in LegalText.entityType, checked only at source level.
 */
package com.taldavo.sdk.entity.legal

/**
 * Legal text types
 *
 */
@Retention(AnnotationRetention.SOURCE)
annotation class LegalTextType {
    companion object {
        const val LEGAL_ENTITY: String = "LegalEntity"
        /**
         * The string value spells Specialty while the constant name spells Speciality, and
         * comparisons use the value.
         */
        const val SPECIALITY_LEGAL_ENTITY: String = "SpecialtyLegalEntity"
        const val DISCLAIMER: String = "Disclaimer"
    }
}
