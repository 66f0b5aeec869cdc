package utils

import android.content.Context
import java.text.DateFormatSymbols

/** Names of days and months in the app's language. */
object CalendarNames {
    private fun symbols(context: Context) = DateFormatSymbols(context.resources.configuration.locales[0])

    /** The first letter of each weekday, Sunday first. */
    fun getLetterDays(context: Context): Collection<String> = symbols(context).shortWeekdays.drop(1).map { it.take(1).uppercase() }

    fun getMonthNames(context: Context): Collection<String> = symbols(context).months.take(12)
}
