/*
 * Limits reminder choices to seven string constants through a StringDef that is kept only in
 * source. Annotated parameters are checked by lint, but at runtime the values stay plain strings.
 */
package com.taldavo.sdk.entity.consumer

import androidx.annotation.StringDef

@StringDef(
    RemindOptions.NO_REMINDER,
    RemindOptions.FIFTEEN_MIN,
    RemindOptions.ONE_HOUR,
    RemindOptions.FOUR_HOURS,
    RemindOptions.EIGHT_HOURS,
    RemindOptions.ONE_DAY,
    RemindOptions.ONE_WEEK
)
@Retention(AnnotationRetention.SOURCE)
annotation class RemindOptions {

    companion object {
        /**
         * This is the only choice that names no lead time.
         */
        const val NO_REMINDER = "NO_REMINDER"
        const val FIFTEEN_MIN = "FIFTEEN_MIN"
        const val ONE_HOUR = "ONE_HOUR"
        const val FOUR_HOURS = "FOUR_HOURS"
        const val EIGHT_HOURS = "EIGHT_HOURS"
        const val ONE_DAY = "ONE_DAY"
        const val ONE_WEEK = "ONE_WEEK"
    }
}
