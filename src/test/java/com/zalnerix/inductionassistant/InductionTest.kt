/*
 * Drives the induction flow under Robolectric. Each test signs in, clicks the home screen's
 * induction entry and launches the activity that click recorded. It then picks a task by its text
 * in the diary list and checks the detail screen's texts, list rows and calendar visibility. The
 * Backend rule supplies the server data, and the last test edits the seeded induction tasks before
 * opening them to reach the empty and failure cases. The default time zone is set to UTC before
 * each test and put back afterwards, so the date and hour arithmetic in the assertions uses the
 * zone the slots are computed in.
 */
package com.zalnerix.inductionassistant

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.proyecto.tgcustom.Backend
import com.proyecto.tgcustom.MainActivity
import com.proyecto.tgcustom.R
import com.proyecto.tgcustom.waitFor
import com.zalnerix.inductionassistant.ui.fragments.InductionBookingDetailAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import xl.SessionRepository
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class InductionTest {

    @get:Rule
    val backend = Backend()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: AppCompatActivity
    /**
     * Read when the instance is built, before signIn replaces the default. JUnit 4 builds one
     * instance per test, so restoreZone puts back the zone that was in force before that test.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun signIn() {
        // Keeps the app's idea of today and of the current hour in line with the UTC hour that
        // counts today's remaining slots, and with LocalDate.now() when the picked day is
        // computed.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        SessionRepository(app).login("ana@example.com", "secret1")
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** From the home's entry, opens the member's task named. */
    private fun open(task: String) {
        // The click only records the started activity in Robolectric. The next line takes that
        // recorded intent from shadowOf(app).nextStartedActivity, launches it and keeps the
        // instance in activity.
        ActivityScenario.launch(MainActivity::class.java).onActivity { it.findViewById<View>(R.id.home_induction).performClick() }
        ActivityScenario.launch<AppCompatActivity>(shadowOf(app).nextStartedActivity).onActivity { activity = it }
        waitFor { texts(R.id.diary_list).contains(task) }
        // Casts every diary row to TextView. first throws if no row's text equals task.
        activity.findViewById<ViewGroup>(R.id.diary_list).children.first { (it as TextView).text == task }.performClick()
        // The detail body text view appearing is the sign that the task detail has been shown.
        waitFor { activity.findViewById<View>(R.id.tv_induction_booking_detail_body_text) != null }
    }

    private fun texts(id: Int) = activity.findViewById<ViewGroup>(id).children.map { (it as TextView).text.toString() }.toList()
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    /**
     * The safe cast makes list() return null while no adapter of that type is set, so the
     * condition given to waitFor is just false instead of throwing.
     */
    private fun list() = (activity.findViewById<RecyclerView>(R.id.rv_booking_detail_list).adapter as? InductionBookingDetailAdapter)?.currentList
    /**
     * Compares each item's toString, so the expected strings follow the item class's string form.
     */
    private fun rows(vararg rows: String) = waitFor { list()?.map { it.toString() } == rows.toList() }
    private fun shown(id: Int) = activity.findViewById<View>(id).isVisible

    @Test
    fun anAppointmentTaskShowsTodaysSlotsLeftThenThePickedDays() {
        open("Book your assessment")
        assertEquals(listOf("Come on!", "Book your assessment", "Choose a day for your first assessment", "Pick a day to see its free slots"),
            listOf(R.id.header_title_double_text, R.id.header_subtitle_double_text, R.id.tv_induction_booking_detail_body_text,
                R.id.tv_induction_booking_detail_action_text).map(::text))
        // Counts the fixed slot hours that are still ahead of the current UTC hour. At 10:xx, 12
        // and 18 remain, so left is 2. At 12:xx, 12 > 12 is false and left is 1.
        val left = listOf("09", "12", "18").count { it.toInt() > java.time.LocalTime.now(ZoneOffset.UTC).hour }
        waitFor { !shown(R.id.progressBar_loading) && list()?.size == left }
        // The calendar component's second child is taken as the week row. Its child 6 is the
        // seventh day.
        val week = (activity.findViewById<ViewGroup>(R.id.component_calendar_booking_detail).getChildAt(1) as ViewGroup)
        week.getChildAt(6).performClick()
        // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so this lands on the Sunday of
        // the current week. On a Wednesday (3) it adds 6 − 2 = 4 days.
        val day = LocalDate.now().plusDays(6L - (LocalDate.now().dayOfWeek.value - 1)).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        // Unlike today's list, every slot hour is expected on the picked day.
        rows("$day 09:00 - 09:30", "$day 12:00 - 12:30", "$day 18:00 - 18:30")
    }

    @Test
    fun aStaffTaskListsItsSlotsWithoutCalendar() {
        open("Meet your trainer")
        rows("06/05/2030 10:00 - 10:45 · Laura", "07/05/2030 16:30 - 17:15 · Marco")
        assertFalse(shown(R.id.component_calendar_booking_detail))
    }

    @Test
    fun aGroupTaskListsItsGroupsWithoutCalendar() {
        open("Join an intro class")
        rows("08/05/2030 18:00 - 19:00 · Intro group A")
        assertFalse(shown(R.id.component_calendar_booking_detail))
        activity.findViewById<View>(R.id.iv_back).performClick()
        waitFor { shown(R.id.diary_list) }
    }

    @Test
    fun noSlotsShowTheEmptyStateAndAFailureTellsWhy() {
        // The seeded JSON is changed in place before the task is opened, so the screen loads the
        // altered data. Emptying one task's slots array leaves the group task with nothing to
        // list.
        val tasks = backend.server.seeded("induction").getJSONArray("101")
        tasks.getJSONObject(2).put("slots", org.json.JSONArray())
        open("Join an intro class")
        waitFor { shown(R.id.tv_induction_booking_frame_not_data) }
        assertFalse(shown(R.id.rv_booking_detail_list))

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { shown(R.id.diary_list) }
        // Taking idStaffAssignTask out of another task makes opening the staff task end in an
        // alert whose message is checked below.
        tasks.getJSONObject(1).remove("idStaffAssignTask")
        activity.findViewById<ViewGroup>(R.id.diary_list).children.first { (it as TextView).text == "Meet your trainer" }.performClick()
        // The safe cast and the comparison with true keep the condition false until an AlertDialog
        // is actually showing.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals("Unknown task", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text)
    }
}
