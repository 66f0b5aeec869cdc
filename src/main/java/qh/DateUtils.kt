package qh

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The server's dates, which are UTC, read and written in the patterns given. */
object DateUtils {
    private fun formatter(pattern: String, zone: TimeZone = TimeZone.getTimeZone("UTC")) =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = zone }

    fun parseDate(date: String, pattern: String): Date? = try {
        formatter(pattern).parse(date)
    } catch (e: ParseException) {
        null
    }

    fun toDate(value: String, pattern: String): Date = formatter(pattern).parse(value)!!

    fun changeFormat(date: String, from: String, to: String): String? = parseDate(date, from)?.let { formatter(to).format(it) }

    /** The hour and minute of date in zoneIana (else the device's zone) put through format, e.g. "%s:%s". */
    fun formatTime(date: String, format: String, zoneIana: String?): String {
        val zone = zoneIana?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault()
        val (hour, minute) = formatter("HH mm", zone).format(toDate(date, "yyyy-MM-dd'T'HH:mm:ss")).split(" ")
        return String.format(format, hour, minute)
    }
}
