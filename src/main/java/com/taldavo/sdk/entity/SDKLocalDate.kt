/*
 * A calendar date kept only as year, month and day, parcelable through its CREATOR. The companion
 * valueOf overloads build one from a yyyy-MM-dd string, a patterned string, epoch millis, a Date
 * or a Calendar. All of them except the plain string parser end in valueOf(Calendar). toDate and
 * timeInMillis turn the date back into an instant on a UTC calendar, and toString renders it as
 * yyyy-MM-dd or with a caller's pattern.
 */
package com.taldavo.sdk.entity

import android.annotation.SuppressLint
import android.text.TextUtils
import com.taldavo.sdk.internal.entity.AbsHashableEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.google.gson.annotations.Expose
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone

/**
 * Month is 1-based, unlike Calendar.MONTH, so every conversion below subtracts or adds 1 at that
 * boundary.
 */
class SDKLocalDate(
    @Expose var year: Int,
    @Expose var month: Int,
    @Expose var day: Int
) : AbsHashableEntity() {

    override fun getHashable(): Array<Any?> = arrayOf(day, month, year)

    @SuppressLint("DefaultLocale")
    override fun toString(): String {
        // Month and day are zero-padded to two digits, e.g. 3 and 7 become 03 and 07, while the
        // year is printed as is.
        return "$year-${String.format("%02d", month)}-${String.format("%02d", day)}"
    }

    @JvmOverloads
    @Throws(ParseException::class)
    fun toString(dateFormatString: String, timeZone: TimeZone = TimeZone.getDefault()): String {
        val cal = Calendar.getInstance(timeZone)
        cal.clear()
        cal.set(year, month - 1, day)
        val date = cal.time
        val dateFormat = SimpleDateFormat(dateFormatString, Locale.getDefault())
        dateFormat.timeZone = timeZone
        return dateFormat.format(date)
    }

    val timeInMillis: Long get() {
        val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        cal.clear()
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, month - 1)
        cal.set(Calendar.DAY_OF_MONTH, day)
        return cal.timeInMillis
    }

    /**
     * Year must have exactly four digits, month must be 1 to 12 and day 1 to 31.
     */
    fun isValidDate(): Boolean {
        val yearLen = year.toString().length
        val monthLen = month.toString().length
        val dayLen = day.toString().length
        return yearLen == 4 && monthLen in 1..2 && month in 1..12 && dayLen in 1..2 && day in 1..31
    }

    fun toDate(): Date {
        val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        cal.clear()
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, month - 1)
        cal.set(Calendar.DAY_OF_MONTH, day)
        return cal.time
    }

    private val daysInMonth: Int get() = GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)

    companion object {
        // @JvmField exposes CREATOR as the static field that Android's Parcelable mechanism looks
        // up to rebuild instances.
        @JvmField
        val CREATOR: AbsParcelableEntity.ParcelableCreator<SDKLocalDate> =
            AbsParcelableEntity.ParcelableCreator(SDKLocalDate::class.java)

        /**
         * Ensures dateString is formatted yyyy-MM-dd
         */
        @JvmStatic
        fun valueOf(dateString: String): SDKLocalDate? {
            // An empty string returns null; any other string that is not three integers passing
            // isValidDate throws IllegalArgumentException.
            if (!TextUtils.isEmpty(dateString)) {
                // A leading minus sign yields an extra empty part, e.g. "-5-1-2" splits into four,
                // and is rejected by the size check.
                val dateComponents = dateString.split("-".toRegex()).toTypedArray()
                if (dateComponents.size != 3) {
                    throw IllegalArgumentException("invalid date format. expected: yyyy-MM-dd. found: $dateString")
                }
                try {
                    val date = SDKLocalDate(Integer.parseInt(dateComponents[0]),
                    Integer.parseInt(dateComponents[1]), Integer.parseInt(dateComponents[2]))
                    if (!date.isValidDate()) {
                        throw IllegalArgumentException("invalid date format. expected: yyyy-MM-dd. found: $dateString")
                    }
                    return date
                } catch (nfe: NumberFormatException) {
                    // Number parse failures are rethrown as IllegalArgumentException, so callers
                    // see one exception type for every bad format.
                    throw IllegalArgumentException("invalid date format. expected: yyyy-MM-dd. found: $dateString")
                }

            }
            return null
        }

        // Returns null when either string is empty; text the pattern cannot read throws
        // ParseException, and the fields are read in timeZone.
        @JvmStatic
        @Throws(ParseException::class)
        fun valueOf(dateString: String, dateFormatString: String, timeZone: TimeZone): SDKLocalDate? {
            var calendar: Calendar? = null

            if (!TextUtils.isEmpty(dateString) && !TextUtils.isEmpty(dateFormatString)) {
                val format = SimpleDateFormat(dateFormatString, Locale.getDefault())
                format.timeZone = timeZone
                calendar = Calendar.getInstance(timeZone)
                calendar!!.time = format.parse(dateString)
            }
            return valueOf(calendar)
        }

        // The day is read in timeZone, UTC by default, so the same millis can give different dates
        // in different zones.
        @JvmStatic
        @JvmOverloads
        fun valueOf(millis: Long, timeZone: TimeZone = TimeZone.getTimeZone("UTC")): SDKLocalDate? {
            val c = Calendar.getInstance(timeZone)
            c.timeInMillis = millis
            return valueOf(c)
        }

        @JvmStatic
        @JvmOverloads
        fun valueOf(date: Date?, timeZone: TimeZone = SimpleTimeZone(0, "UTC")): SDKLocalDate? {
            var calendar: Calendar? = null
            if (date != null) {
                calendar = Calendar.getInstance(timeZone)
                calendar!!.time = date
            }
            return valueOf(calendar)
        }

        // A null calendar gives null; otherwise Calendar.MONTH is shifted up by one, e.g. 0
        // becomes 1.
        @JvmStatic
        fun valueOf(cal: Calendar?): SDKLocalDate? {
            var returned: SDKLocalDate? = null
            if (cal != null) {
                returned = SDKLocalDate(cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH))
            }
            return returned
        }
    }
}
