package utils

import android.content.Context
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Dates as the server sends them: UTC, yyyy-MM-dd'T'HH:mm:ss'Z'. */
object DateUtils {

    const val SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"

    /** Now, written in the server's format as a clock in timeZone shows it. */
    fun getCurrentDate(timeZone: TimeZone): String =
        SimpleDateFormat(SERVER_FORMAT, Locale.US).apply { this.timeZone = timeZone }.format(Date())

    /** The month and day names of the app's language. */
    fun getDateLabels(context: Context) = DateFormatSymbols(context.resources.configuration.locales[0])

    /** Whether date comes more than minutes after now. */
    fun isMinutesAhead(date: Date, now: Date, minutes: Int) = date.time - now.time > minutes * 60_000L

    /** A server date as the clock of zoneIana (the device's when null) shows it, or null if unreadable. */
    fun zoned(date: String, zoneIana: String?): Calendar? =
        runCatching { SimpleDateFormat(SERVER_FORMAT, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(date) }
            .getOrNull()?.let { utc -> Calendar.getInstance(zoneIana?.let(TimeZone::getTimeZone) ?: TimeZone.getDefault()).apply { time = utc } }
}

/** This text read with pattern, in the device's time zone. */
fun String.toDate(pattern: String): Date = SimpleDateFormat(pattern, Locale.US).parse(this)!!

/** The hour and minute of this server date in zoneIana, put into format ("%s:%s"). */
fun String.formatHour(format: String, zoneIana: String?): String? = DateUtils.zoned(this, zoneIana)?.let {
    format.format("%02d".format(it[Calendar.HOUR_OF_DAY]), "%02d".format(it[Calendar.MINUTE]))
}

/** This server date written with pattern and labels, in zoneIana. */
fun String.formatDate(pattern: String, zoneIana: String?, labels: DateFormatSymbols): String? = DateUtils.zoned(this, zoneIana)?.let {
    SimpleDateFormat(pattern, labels).apply { timeZone = it.timeZone }.format(it.time)
}
