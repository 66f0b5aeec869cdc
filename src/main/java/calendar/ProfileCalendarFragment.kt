/*
 * Builds the profile's calendar tab in code: a CalendarView on top and a column of buttons below,
 * filled from the calendar endpoint for today. Each button stands for one JSON entry and hands a
 * parsed model to listener when tapped, while picking a date passes its time in milliseconds.
 * Until the host sets listener, taps and date picks do nothing.
 */
package calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CalendarView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.sessions.CalendarSession
import events.CalendarEvent
import org.json.JSONObject
import profile.loadProfileData
import java.time.LocalDate
import java.util.GregorianCalendar

/** The profile's calendar tab: today's exercises, sessions and logged workouts; a picked date opens the calendar. */
class ProfileCalendarFragment : Fragment() {
    var listener: ProfileActionsListener? = null
    /**
     * This is created in onCreateView and filled in onViewCreated; touching it before onCreateView
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var entries: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(CalendarView(context).apply {
                // CalendarView reports months zero-based, which is what GregorianCalendar takes,
                // so no adjustment is needed. The millis are that day's midnight in the device's
                // time zone.
                setOnDateChangeListener { _, year, month, day -> listener?.navigateToCalendarDate(GregorianCalendar(year, month, day).timeInMillis) }
            })
            entries = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }.also { addView(it) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Today's date goes in the query as LocalDate's ISO text, yyyy-MM-dd. The callback
        // receives that day's JSON object.
        loadProfileData(R.string.endpoint_calendar, "?date=${LocalDate.now()}") { day ->
            entries.removeAllViews()
            // Sections are added in this order, so exercises appear above sessions and sessions
            // above workouts. A missing exercise title shows as an empty label.
            add(day, "exercises", { it.optString("title") }) { listener?.navigateToExerciseDetails(Exercise.from(it)) }
            // getInt throws JSONException if numberSession is absent, and that stops the remaining
            // sections from being added.
            add(day, "sessions", { getString(R.string.txt_sessions_enumerator, it.getInt("numberSession")) }) {
                listener?.onSessionClick(CalendarEvent(CalendarSession.from(it), it.optString("nameCenterOrganiser"), it.optString("emailCenterOrganizer")))
            }
            // getString throws JSONException when title or id is missing.
            add(day, "workouts", { it.getString("title") }) { listener?.navigateToWorkoutDetails(it.getString("id")) }
        }
    }

    /**
     * Adds one button per element of the array under key. getJSONArray throws if the key is
     * absent, so every section must be in the response even when it is empty.
     */
    private fun add(day: JSONObject, key: String, title: (JSONObject) -> String, open: (JSONObject) -> Unit) {
        val list = day.getJSONArray(key)
        for (i in 0 until list.length()) {
            val entry = list.getJSONObject(i)
            // Each click listener captures its own entry, so a tap opens the same item the button
            // shows.
            entries.addView(Button(requireContext()).apply { text = title(entry); setOnClickListener { open(entry) } })
        }
    }
}
