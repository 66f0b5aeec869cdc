package qh

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeZoneUtils {
    /** Now, as "yyyy-MM-dd'T'HH:mm:ss'Z'" in zone. */
    fun getCurrentDate(zone: TimeZone): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = zone }.format(Date())
}
