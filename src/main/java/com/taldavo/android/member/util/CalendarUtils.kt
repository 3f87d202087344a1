package com.taldavo.android.member.util

import java.util.Calendar

object CalendarUtils {

    /**
     * Returns true if the provided Calendar objects represent the same year and day
     */
    fun isSameDay(calendar1: Calendar, calendar2: Calendar): Boolean =
        calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
}
