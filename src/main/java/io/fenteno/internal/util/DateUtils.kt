/*
 * Formats and parses timestamps in one UTC pattern with whole seconds and a zone suffix. On API
 * 26+ it uses java.time, and on older devices it uses SimpleDateFormat. On top of that it computes
 * epoch milliseconds, the drift between a reference date and the local date, intervals since now,
 * and calendar-day checks. The DateUtils object only forwards to the top-level functions below.
 */
package io.fenteno.internal.util

import android.os.Build
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.TimeZone

/**
 * The SDK's date functions under one name, as most callers reach them.
 */
object DateUtils {
    /**
     * The fully qualified name is required here, because an unqualified call would resolve to this
     * member and recurse forever.
     */
    fun getCurrentDate(): String = io.fenteno.internal.util.getCurrentDate()

    fun toDate(date: String): Date? = date.toDate()

    fun toISO8601(date: Date): String = date.toISO8601()
}

/**
 * On API 26+ the time is formatted with java.time, in UTC with whole seconds like
 * fentenoDateFormat, which older devices fall back to.
 */
fun getCurrentDate(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssX", Locale.US).withZone(ZoneOffset.UTC).format(Instant.now())
    } else {
        Date().toISO8601()
    }
}

/**
 * Returns null when currentDate does not parse. Otherwise its epoch is shifted by timeDrift
 * milliseconds and formatted again, which drops any fractional seconds.
 */
fun getCurrentDateWithTolerance(currentDate: String, timeDrift: Long = 0L): String? {
    return getCurrentTimestampWithTolerance(currentDate, timeDrift)?.let { Date(it).toISO8601() }
}

fun getCurrentTimestamp(currentDate: String? = null): Long {
    // Falls back to the device clock both when currentDate is null and when it fails to parse.
    return currentDate?.toEpoch() ?: System.currentTimeMillis()
}

fun getCurrentTimestampWithTolerance(currentDate: String, timeDrift: Long = 0L): Long? {
    return currentDate.toEpoch()?.let { it + timeDrift }
}

/**
 * The receiver is the reference date, and drift is reference minus local in milliseconds. It
 * returns 0 unless both dates parse, tolerance is non-null and the absolute drift exceeds it. For
 * example, reference 10_000 and local 4_000 give 6_000 with tolerance 5_000, but 0 with tolerance
 * 7_000.
 */
fun String?.getTimeDrift(localDate: String?, tolerance: Long?): Long {
    return this?.toEpoch()
        ?.let { receipt ->
            localDate?.toEpoch()
                ?.let { now ->
                    val drift = receipt - now
                    if (tolerance != null && kotlin.math.abs(drift) > tolerance) drift else 0L
                }
        } ?: 0L
}

fun Long.intervalInHoursSinceNow(): Long {
    val now = getCurrentTimestamp()
    // Integer division truncates before abs, so a gap of 5_399_000 ms counts as 1 hour whether the
    // timestamp is past or future.
    return kotlin.math.abs((now - this) / 1000 / 3600)
}
fun Long.intervalInSecondsSinceNow(): Long {
    val now = getCurrentTimestamp()
    return kotlin.math.abs((now - this) / 1000)
}

/**
 * Calendar.getInstance uses the device's default zone, so two instants on the same UTC day can
 * still compare as different days.
 */
fun Date.isSameDay(other: Date): Boolean {
    val calendar1 = Calendar.getInstance().apply {
        time = this@isSameDay
    }
    val calendar2 = Calendar.getInstance().apply {
        time = other
    }
    return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
}

fun Date.isYesterday(): Boolean {
    val calendar1 = Calendar.getInstance()
    val calendar2 = Calendar.getInstance()
    calendar1.time = Date();
    calendar2.time = this;
    // add rolls the year over, so on a year's first day the previous year's last day counts as
    // yesterday.
    calendar1.add(Calendar.DAY_OF_YEAR, -1);
    return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
}

/**
 * A new formatter is built on every call because SimpleDateFormat is not thread-safe. With GMT
 * set, the X pattern writes "Z" as the zone.
 */
fun fentenoDateFormat(): SimpleDateFormat {
    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }
}

fun String.toDate(): Date? {
    return try {
        fentenoDateFormat().parse(this)
    }
    catch (e: Exception) {
        null
    }
}

/**
 * Instant.parse also accepts fractional seconds, while the pre-26 path accepts only the
 * whole-second pattern. Any failure yields null.
 */
fun String.toEpoch(): Long? {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Instant.parse(this).toEpochMilli()
        } else {
            toDate()?.time
        }
    } catch (e: Exception) {
        null
    }
}


/**
 * Reads an HTTP-style date ("EEE, dd MMM yyyy HH:mm:ss z") and re-emits it in the SDK pattern. It
 * returns null if parsing fails.
 */
fun String.toFormattedDate(): String? {
    try {
        val inputFormat: DateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
        inputFormat.timeZone = TimeZone.getTimeZone("GMT")
        inputFormat.parse(this)?.let {
            return fentenoDateFormat().format(it)
        }
    }
    catch (e: Exception) {
        //do nothing
    }
    return null
}

/**
 * Returns an empty string instead of throwing when formatting fails.
 */
fun Date.toISO8601(): String {
    return try {
        fentenoDateFormat().format(this)
    } catch (e: Exception) {
        ""
    }
}
