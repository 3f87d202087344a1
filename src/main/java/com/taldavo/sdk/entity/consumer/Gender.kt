/*
 * Lists the gender strings that BaseConsumerUpdate.gender takes under its @Gender annotation. Lint
 * flags other literals, but runtime code does no such check.
 */
package com.taldavo.sdk.entity.consumer

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention.SOURCE

/**
 * The genders supported by the SDK.
 */
@StringDef(Gender.MALE, Gender.FEMALE, Gender.UNKNOWN)
@Retention(SOURCE)
annotation class Gender {
    /**
     * UNKNOWN is a real value for a gender that is not known, which differs from a null gender.
     */
    companion object {
        /**
         * Signifies the male gender.
         */
        const val MALE = "MALE"

        /**
         * Signifies the female gender.
         */
        const val FEMALE = "FEMALE"

        /**
         * Signifies the gender is not known.
         */
        const val UNKNOWN = "UNKNOWN"
    }
}
