/*
 * Lists the three visit modality type strings. Through @StringDef, lint can check String values
 * annotated @VisitModalityType, such as VisitModality.modalityType.
 */
package com.taldavo.sdk.entity

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention.SOURCE

/**
 * A visit modality's type.
 */
@StringDef(value = [VisitModalityType.VIDEO, VisitModalityType.CHAT, VisitModalityType.PHONE])
@Retention(SOURCE)
annotation class VisitModalityType {
    /**
     * Each value is its constant name in uppercase.
     */
    companion object {
        /**
         * Video modality
         */
        const val VIDEO = "VIDEO"

        /**
         * Chat modality
         */
        const val CHAT = "CHAT"

        /**
         * Phone modality
         */
        const val PHONE = "PHONE"
    }
}
