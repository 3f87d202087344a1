/*
 * Names the two consumer types as values for ConsumerInfo.consumerType. @StringDef lets lint check
 * Strings annotated with this type.
 */
package com.taldavo.sdk.entity.consumer

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention.SOURCE

/**
 * The types of consumers supported by the SDK.
 */
@StringDef(ConsumerType.DTC, ConsumerType.HP)
@Retention(SOURCE)
annotation class ConsumerType {
    /**
     * Each value equals its constant name.
     */
    companion object {
        /**
         * Signifies a consumer purchased the product themselves.
         */
        const val DTC = "DTC"

        /**
         * Signifies a consumer is part a health plan.
         */
        const val HP = "HP"
    }
}
