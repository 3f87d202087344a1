/*
 * Classifies OpeningHours against the current time as open, closed or soon to change, and builds
 * an optionally coloured summary string. getHoursSummary shifts a UTC calendar by the device
 * zone's offset so that its fields read local wall-clock time. It then asks getHoursBucket for the
 * status and the FromStart helpers for today's next open, next close and the next open on a later
 * day. Period days run from 0 (Sunday) to 6 and times are HHMM strings; getDateFromString converts
 * them into calendars that every lookup builds on.
 */
package com.taldavo.android.member.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.taldavo.android.member.R
import com.taldavo.android.member.entities.hours.OpeningHours
import com.taldavo.android.member.entities.hours.Period

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

object HoursUtils {

    /**
     * One day in milliseconds; getOpenTimeStr uses it to decide whether the next opening lies
     * within 24 hours.
     */
    private const val MILLISECONDS_IN_DAY = 86_400_000L
    /**
     * One hour in milliseconds, the window in which an open or a close counts as soon.
     */
    private const val SOON_RANGE = 60 * 60 * 1000L

    @JvmStatic
    fun getHoursSummary(context: Context, hours: OpeningHours?, colors: Boolean): Spannable? {
        if (hours == null) {
            return null
        }
        val timeZone = TimeZone.getTimeZone("UTC")
        val today: Calendar = Calendar.getInstance(timeZone)
        val timeZoneOffSet = GregorianCalendar().timeZone
        val offSet = timeZoneOffSet.getOffset(today.time.time)
        // At 14:00 local time in a UTC+2 zone, the instant is 12:00 UTC; adding 7,200,000 ms makes
        // the UTC fields read 14:00, so formatting with the UTC zone prints local time.
        today.add(Calendar.MILLISECOND, offSet)
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one matches the period numbering
        // of 0 to 6.
        val day: Int = today.get(Calendar.DAY_OF_WEEK) - 1
        var closesAtStr = ""
        var openAtStr = ""
        val openTime = getOpenTimeFromStart(day, hours, today)
        val nextOpenTime = getNextOpenTimeFromStart(day, hours, today)
        val closeTime = getCloseTimeFromStart(day, hours, today)
        // When no period opens today, the bucket is null and no summary is produced.
        val status = getHoursBucket(hours, today) ?: return null
        val summary: Spannable
        when (status) {
            // In each branch, only the leading status text receives the colour span.
            HoursBucket.Open24hr, HoursBucket.Open -> {
                if (status == HoursBucket.Open24hr) {
                    val opens24hr = context.getString(R.string.open_24_hours)
                    closesAtStr = context.getString(R.string.time, opens24hr)
                } else if (closeTime != null) {
                    // Stripping ":00" drops whole-hour minutes, so 9:00 becomes 9 while 9:30 stays
                    // unchanged.
                    val closes = context.getString(
                        R.string.closes_at, Utils.formatTime(context, closeTime.time, timeZone).replace(":00", "", false)
                    )
                    closesAtStr = closes
                }
                val openstr = context.getString(R.string.open_now)
                val s: CharSequence = openstr + closesAtStr
                // create colored summary
                summary = SpannableString(s)
                if (colors) {
                    val green: Int = ContextCompat.getColor(context, R.color.color_green_text)
                    summary.setSpan(ForegroundColorSpan(green), 0, openstr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            HoursBucket.OpeningSoon -> {
                // openTime is only today's next opening, so the time text is empty once today's
                // openings have passed.
                if (openTime != null) {
                    openAtStr = Utils.formatTime(context, openTime.time, timeZone).replace(":00", "", false)
                }
                val openingsoon = context.getString(R.string.opens_soon)
                val s = context.getString(R.string.time, openAtStr)
                val str: CharSequence = openingsoon + s
                // create colored summary
                summary = SpannableString(str)
                if (colors) {
                    val orange: Int = ContextCompat.getColor(context, R.color.pharmacy_opens_closes_soon)
                    summary.setSpan(
                        ForegroundColorSpan(orange), 0, openingsoon.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            HoursBucket.Closed -> {
                if (nextOpenTime != null) {
                    openAtStr = getOpenTimeStr(context, nextOpenTime, timeZone, offSet, status)
                }
                val closed = context.getString(R.string.closed)
                val opensAtStr = context.getString(R.string.opens_at, openAtStr)
                val str: CharSequence = closed + opensAtStr
                // create colored summary
                summary = SpannableString(str)
                if (colors) {
                    val crimson: Int = ContextCompat.getColor(context, R.color.pharmacy_closed)
                    summary.setSpan(ForegroundColorSpan(crimson), 0, closed.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            HoursBucket.ClosingSoon -> {
                var closeAtStr = ""
                var sameDay = false
                if (closeTime != null) {
                    closeAtStr = Utils.formatTime(context, closeTime.time, timeZone).replace(":00", "", false)
                    // The reopening time is appended only when the close falls on today's date. A
                    // period that closes after midnight therefore shows just its close time.
                    sameDay = isSameDay(today, closeTime)
                }
                if (nextOpenTime != null) {
                    openAtStr = getOpenTimeStr(context, nextOpenTime, timeZone, offSet, status)
                }
                val cs = context.getString(R.string.closes_soon)
                // check the day of open
                val closesOpensTimeStr = if (sameDay) {
                    context.getString(R.string.closes_time_open_time, closeAtStr, openAtStr)
                } else {
                    context.getString(R.string.closes_time, closeAtStr)
                }
                val str: CharSequence = cs + closesOpensTimeStr
                // create colored summary
                summary = SpannableString(str)
                if (colors) {
                    val orange: Int = ContextCompat.getColor(context, R.color.pharmacy_opens_closes_soon)
                    summary.setSpan(ForegroundColorSpan(orange), 0, cs.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        return summary
    }

    private fun getOpenTimeStr(
        context: Context,
        nextOpenTime: Calendar,
        timeZone: TimeZone,
        offSet: Int,
        status: HoursBucket?
    ): String {
        val tempOpenTime = nextOpenTime.clone() as Calendar
        // Now is rebuilt with the same offset shift so that it is on the same scale as
        // nextOpenTime.
        val today = getTodayCalendar().clone() as Calendar
        today.add(Calendar.MILLISECOND, offSet)
        val tomorrow = today.clone() as Calendar
        tomorrow.add(Calendar.DAY_OF_YEAR, 1)
        // The today form is used only for a later opening on the same date while closing soon.
        // Every other case, including all Closed calls, uses the weekday form, which is told
        // whether the opening is at most 24 hours away.
        val sameDay = isSameDay(tempOpenTime, today) && tempOpenTime > today
        val openingTimeWithin24hr = nextOpenTime.timeInMillis - today.timeInMillis <= MILLISECONDS_IN_DAY
        return if (sameDay && status == HoursBucket.ClosingSoon) {
            context.getString(
                R.string.time_today,
                Utils.formatTime(context, nextOpenTime.time, timeZone).replace(":00", "", false)
            )
        } else {
            Utils.formatTimeWithDOW(context, nextOpenTime.time, openingTimeWithin24hr, timeZone)
        }
    }

    /**
     * Finds the open time of the given day that is later than now.
     *
     * @param today Day of the week, zero is Sunday and six is Saturday.
     * @param hours The hours to search for the appropriate open time.
     * @return The open time for the provided day, or null if there is none
     */
    private fun getOpenTime(today: Int, hours: OpeningHours): Calendar? {
        // Uses the current UTC time without the local offset that getHoursSummary adds.
        val todayTime = getTodayCalendar().clone() as Calendar
        return getOpenTimeFromStart(today, hours, todayTime)
    }

    @JvmStatic
    fun getOpenTimeFromStart(today: Int, hours: OpeningHours, startTime: Calendar): Calendar? {
        val iterTime = startTime.clone() as Calendar
        val periods = hours.periods
        // sortWith reorders the caller's hours.periods list in place. The first opening on weekday
        // today that is strictly after startTime wins. For example, from Wednesday 10:15, openings
        // 0900 and 1400 on day 3 give 14:00.
        periods.sortWith(PeriodComparator())
        for (period in periods) {
            if (period.open != null) {
                if (period.open.day == today) {
                    val startDate = getDateFromString(period.open.time, iterTime, today)
                    if (startDate != null && startDate.timeInMillis > startTime.timeInMillis) {
                        return startDate
                    }
                }
            }
        }
        return null
    }

    private fun getCloseTime(today: Int, hours: OpeningHours): Calendar? {
        val todayTime: Calendar = getTodayCalendar().clone() as Calendar
        return getCloseTimeFromStart(today, hours, todayTime)
    }

    @JvmStatic
    fun getCloseTimeFromStart(today: Int, hours: OpeningHours, startTime: Calendar): Calendar? {
        val iterTime = startTime.clone() as Calendar
        // Iterates a sorted copy and places the close on today plus the period's day span. For
        // example, open Monday (1) 2200 and close Tuesday (2) 0200 resolve to Tuesday 02:00. A
        // close after startTime is returned even if the period has not opened yet.
        for (period in hours.periods.sortedWith(PeriodComparator())) {
            val open = period.open
            val close = period.close
            if (open != null) {
                if (period.open.day == today) {
                    val endDate = getDateFromString(close.time, iterTime, today + period.close.day - period.open.day)
                    if (endDate != null && endDate.time > startTime.time) {
                        return endDate
                    }
                }
            }
        }
        return null
    }

    /**
     * Moves a copy of startDate forward to the requested weekday (0 to 6, converted to Calendar's
     * 1 to 7) and sets the hour and minute, keeping seconds and milliseconds. For example, from
     * Wednesday 14:30 with "0900" on day 1, the delta is 2 - 4 = -2, wrapped to 5, giving next
     * Monday 09:00. The same weekday gives a delta of 0, so an earlier time lands before the
     * start, and callers filter that case out.
     */
    @JvmStatic
    private fun getDateFromString(string: String?, startDate: Calendar, dayOfWeek: Int): Calendar? {
        val result: Calendar
        val today: Int = dayOfWeek + 1
        result = startDate.clone() as Calendar
        // Any string that is not four characters long yields null; four non-digit characters make
        // toInt throw NumberFormatException.
        if (string != null && string.length == 4) {
            val hourStr: String = string.substring(0, 2)
            val hour = hourStr.toInt()
            val minuteStr: String = string.substring(2, 4)
            val min = minuteStr.toInt()
            var deltaDays = today - result.get(Calendar.DAY_OF_WEEK)
            while (deltaDays < 0) {
                deltaDays += 7
            }
            result.add(Calendar.DAY_OF_MONTH, deltaDays)
            result[Calendar.HOUR_OF_DAY] = hour
            result[Calendar.MINUTE] = min
            return result
        }
        return null
    }

    private fun getNextOpenTime(today: Int, hours: OpeningHours): Calendar? {
        val openTime: Calendar
        var closeTime = getCloseTime(today, hours)
        if (closeTime == null) {
            closeTime = getTodayCalendar().clone() as Calendar
        }
        openTime = closeTime
        return getNextOpenTimeFromStart(today, hours, openTime)
    }

    /**
     * Returns today's next opening after startTime, or else the first opening on the following
     * weekdays, wrapping from 6 to 0. The search stops before reaching today again, so the same
     * weekday next week is never tried.
     */
    @JvmStatic
    fun getNextOpenTimeFromStart(today: Int, hours: OpeningHours, startTime: Calendar): Calendar? {
        val newOpenTime = startTime.clone() as Calendar
        var nextOpenTime: Calendar?
        nextOpenTime = getOpenTimeFromStart(today, hours, newOpenTime)
        if (nextOpenTime != null && nextOpenTime.timeInMillis > startTime.timeInMillis) {
            return nextOpenTime
        }
        var currDay = today + 1
        // Dates for later weekdays land at least one day ahead, so their openings always pass the
        // later-than check despite this truncation.
        newOpenTime[Calendar.MINUTE] = 0
        newOpenTime[Calendar.SECOND] = 0
        if (currDay >= 7) {
            currDay = 0
        }
        while (currDay != today) {
            nextOpenTime = getOpenTimeFromStart(currDay, hours, newOpenTime)
            if (nextOpenTime != null) {
                return nextOpenTime
            }
            currDay += 1
            if (currDay >= 7) {
                currDay = 0
            }
        }
        return null
    }

    private fun getTodayCalendar(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

    enum class HoursBucket {
        Open, OpeningSoon, Open24hr, Closed, ClosingSoon
    }

    /**
     * Only periods opening on the weekday of time are classified, unless the schedule is 24-hour.
     * A period that started the previous day and runs past midnight is therefore not considered.
     * Periods are merged in turn, the loop stops at the first Open or Open24hr result, and having
     * no periods gives null.
     */
    @JvmStatic
    fun getHoursBucket(hours: OpeningHours?, time: Calendar): HoursBucket? {
        if (hours == null) {
            return null
        }
        val today = time.get(Calendar.DAY_OF_WEEK) - 1
        var best: HoursBucket? = null
        val last24hrBucket = HoursBucket.Open24hr
        // A schedule counts as 24-hour only when it has one period whose open and close day and
        // time match. That period then resolves to identical start and end times, which
        // periodBucket reports as Open24hr.
        val is24hr = hours.periods.size == 1 && is24hrPharmacy(hours.periods[0])

        // Remove all non-today periods if its not a 24hr pharmacy
        val filteredPeriods: MutableList<Period> = mutableListOf()
        for (period in hours.periods) {
            if (period.open.day == today || is24hr) {
                filteredPeriods.add(period)
            }
        }
        for (period in filteredPeriods) {
            val startTime = getDateFromString(period.open.time, time, today)
            val endTime = getDateFromString(period.close.time, time, today + period.close.day - period.open.day)
            val bucket = periodBucket(startTime, time, endTime)
            best = findBestHoursBucket(bucket, best)
            if (best === HoursBucket.Open || best === last24hrBucket) {
                break
            }
        }
        return best
    }

    private fun is24hrPharmacy(period: Period?): Boolean {
        return period != null &&
                period.open.day == period.close.day &&
                period.open.time == period.close.time
    }

    /**
     * Compares field values, so both calendars must share the same zone and offset shift.
     */
    private fun isSameDay(calendar1: Calendar, calendar2: Calendar): Boolean {
        return calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR) &&
                calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
    }

    /**
     * When now is at or after the start (a null start counts as started) and before the end, the
     * result is ClosingSoon within the last hour and Open otherwise. For example, an end of 18:00
     * gives ClosingSoon at 17:15 and Open at 16:45. Otherwise, a start less than an hour ahead
     * gives OpeningSoon (09:00 at 08:20), and anything else is Closed.
     */
    private fun periodBucket(startTime: Calendar?, now: Calendar, endTime: Calendar?): HoursBucket {
        val bucket = if ((startTime == null || startTime.timeInMillis <= now.timeInMillis) && endTime != null &&
            endTime.timeInMillis > now.timeInMillis) {
            if (endTime.timeInMillis - SOON_RANGE < now.timeInMillis) {
                HoursBucket.ClosingSoon
            } else {
                HoursBucket.Open
            }
        } else {
            if (startTime?.timeInMillis == endTime?.timeInMillis) {
                HoursBucket.Open24hr
            } else {
                if (startTime == null) {
                    HoursBucket.Closed
                } else {
                    if (startTime.timeInMillis - SOON_RANGE < now.timeInMillis &&
                        startTime.timeInMillis > now.timeInMillis
                    ) {
                        HoursBucket.OpeningSoon
                    } else {
                        HoursBucket.Closed
                    }
                }
            }
        }
        return bucket
    }

    /**
     * A null on either side returns the other bucket. Open24hr is absent from the ranking, so when
     * it is paired with a ranked bucket the ranked one wins, and two Open24hr results give null.
     */
    @JvmStatic
    private fun findBestHoursBucket(lastBucket: HoursBucket?, bestBucket: HoursBucket?): HoursBucket? {
        val best: HoursBucket?
        best = if (bestBucket == null) {
            lastBucket
        } else {
            if (lastBucket == null) {
                bestBucket
            } else {
                // priority: Open, then ClosingSoon, then OpeningSoon, then Closed
                when {
                    lastBucket == HoursBucket.Open || bestBucket == HoursBucket.Open -> HoursBucket.Open
                    lastBucket == HoursBucket.ClosingSoon || bestBucket == HoursBucket.ClosingSoon -> HoursBucket.ClosingSoon
                    lastBucket == HoursBucket.OpeningSoon || bestBucket == HoursBucket.OpeningSoon -> HoursBucket.OpeningSoon
                    lastBucket == HoursBucket.Closed || bestBucket == HoursBucket.Closed -> HoursBucket.Closed
                    else -> null
                }
            }
        }
        return best
    }
}
