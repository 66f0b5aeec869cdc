/*
 * Week picker view. initCalendar moves a Calendar back to the week's first day, writes that day's
 * month and year as the header, then adds seven equal-width day cells, advancing one day per cell.
 * Clicking a cell highlights it, clears the others and reports that day to the listener as a
 * string. The day letters and month names must be set before initCalendar.
 */
package com.zalnerix.common.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.proyecto.tgcustom.R
import listener.CalendarWeekSelectorListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** A week to pick a day from: the month's name over the days (letter and number). */
class CalendarWeekSelector(context: Context, attributes: AttributeSet?) : LinearLayout(context, attributes) {

    /**
     * Optional; without a listener, a click still moves the highlight.
     */
    private var listener: CalendarWeekSelectorListener? = null
    /**
     * Seven letters, indexed by DAY_OF_WEEK - 1; left empty, initCalendar throws on the first
     * cell.
     */
    private var letterDays = arrayListOf<String>()
    /**
     * Twelve names indexed by Calendar.MONTH, January at 0.
     */
    private var monthNames = arrayListOf<String>()
    private val month = TextView(context)
    private val days = LinearLayout(context)

    init {
        orientation = VERTICAL
        addView(month)
        addView(days)
    }

    fun setCalendarWeekSelectorListener(listener: CalendarWeekSelectorListener) { this.listener = listener }

    /** Sunday first. */
    fun setArrayLetterDays(letters: ArrayList<String>) { letterDays = letters }

    fun setArrayMonthsName(names: ArrayList<String>) { monthNames = names }

    /** Shows the week of date; firstDay 2 starts weeks on Sunday (a centre whose first week day is 7), else Monday. */
    fun initCalendar(date: Date, firstDay: Int) {
        val day = Calendar.getInstance().apply { time = date }
        val start = if (firstDay == 2) Calendar.SUNDAY else Calendar.MONDAY
        // The offset is the number of days back to the start day. For a Wednesday (4) with a
        // Monday start (2), (4 - 2 + 7) % 7 = 2; with a Sunday start (1) it is 3. On a Sunday with
        // a Monday start it is 6.
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) - start + 7) % 7))
        // Taken from the first day shown, so a week that runs into the next month is labelled with
        // the earlier one.
        month.text = "${monthNames[day.get(Calendar.MONTH)]} ${day.get(Calendar.YEAR)}"
        days.removeAllViews()
        repeat(7) {
            // Captured before day is advanced, so each cell's click reports its own date.
            val picked = day.time
            days.addView(TextView(context).apply {
                text = "${letterDays[day.get(Calendar.DAY_OF_WEEK) - 1]}\n${day.get(Calendar.DAY_OF_MONTH)}"
                gravity = Gravity.CENTER
                layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                setOnClickListener {
                    // Colour 0 is transparent, so every other cell loses its highlight.
                    days.children.forEach { it.setBackgroundColor(if (it == this) ContextCompat.getColor(context, R.color.selected) else 0) }
                    // Formatted in the device time zone; T00:00:00 and Z are literal text, not a
                    // conversion to UTC.
                    listener?.onDateSelected(SimpleDateFormat("yyyy-MM-dd'T'00:00:00'Z'", Locale.US).format(picked))
                }
            })
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
    }
}
