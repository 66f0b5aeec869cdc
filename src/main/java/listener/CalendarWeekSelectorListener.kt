package listener

/** Told the day picked in a week selector, as "yyyy-MM-dd'T'00:00:00'Z'". */
interface CalendarWeekSelectorListener {
    fun onDateSelected(selectedCalendar: String)
}
