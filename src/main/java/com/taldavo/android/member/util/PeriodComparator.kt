package com.taldavo.android.member.util

import com.taldavo.android.member.entities.hours.OpenClose
import com.taldavo.android.member.entities.hours.Period

/**
 *  Sorts [Period]s by the day of their [OpenClose] opening, then by its time.
 *  A missing day or time counts as 0.
 */
internal class PeriodComparator : java.util.Comparator<Period> {

    override fun compare(period1: Period?, period2: Period?): Int {
        return if (period1?.open?.day == period2?.open?.day) {
            val time1 = if (period1?.open?.time != null) Integer.parseInt(period1.open?.time!!) else 0
            val time2 = if (period2?.open?.time != null) Integer.parseInt(period2.open?.time!!) else 0
            time1 - time2
        } else {
            val day1: Int = period1?.open?.day?: 0
            val day2: Int = period2?.open?.day?: 0
            day1 - day2
        }
    }
}
