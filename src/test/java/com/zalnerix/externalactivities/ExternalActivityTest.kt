/*
 * Tests the booked-activity detail screen end to end against a Backend rule, signing in before
 * each test and reaching the screen through the home's bookings entry. Tests edit the seeded
 * "bookings" array under key "101" to move a start time or make a cancel fail. They then read the
 * six detail rows and the bookings list. The default time zone is forced to UTC for each test and
 * restored afterwards, so dates and times format the same way every run. Dialogs are reached
 * through ShadowDialog, and asynchronous updates are polled with waitFor.
 */
package com.zalnerix.externalactivities

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.proyecto.tgcustom.Backend
import com.proyecto.tgcustom.MainActivity
import com.proyecto.tgcustom.R
import com.proyecto.tgcustom.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import xl.SessionRepository
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ExternalActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: AppCompatActivity
    /**
     * Captured when the test instance is built, before signIn changes it, so restoreZone can put
     * the JVM default back for later test classes.
     */
    private val zone = TimeZone.getDefault()
    /**
     * Lazy so it is read only once the Backend rule is running; tests edit this array to change
     * what the screen receives.
     */
    private val bookings by lazy { backend.server.seeded("bookings").getJSONArray("101") }

    @Before
    fun signIn() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        SessionRepository(app).login("ana@example.com", "secret1")
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** From the home's "My bookings", opens the booking named. */
    private fun open(booking: String) {
        ActivityScenario.launch(MainActivity::class.java).onActivity { it.findViewById<View>(R.id.home_bookings).performClick() }
        // Clicking "My bookings" only records the started intent; launching that intent here
        // brings up the bookings screen and stores it in activity.
        ActivityScenario.launch<AppCompatActivity>(shadowOf(app).nextStartedActivity).onActivity { activity = it }
        waitFor { list().contains(booking) }
        activity.findViewById<ViewGroup>(R.id.diary_list).children.first { (it as TextView).text == booking }.performClick()
        waitFor { activity.findViewById<View>(R.id.layout_content)?.isVisible == true }
    }

    private fun list() = activity.findViewById<ViewGroup>(R.id.diary_list).children.map { (it as TextView).text.toString() }.toList()
    /**
     * The order is title, four detail rows, then the cancel button, whose label changes with the
     * booking's state. Tests compare the whole list in one assert.
     */
    private fun rows() = listOf(R.id.tv_external_activity_title, R.id.tv_external_activity_row1, R.id.tv_external_activity_row2,
        R.id.tv_external_activity_row3, R.id.tv_external_activity_row4, R.id.btn_cancel_external_activity)
        .map { activity.findViewById<TextView>(it).text.toString() }

    /** Cancels through the warning, whose text is returned. */
    private fun cancel(): String {
        activity.findViewById<View>(R.id.btn_cancel_external_activity).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    @Test
    fun aBookedOnlineActivityShowsItsDetailsAgainOnRefresh() {
        open("Online spinning")
        val shown = listOf("Online spinning", "06-05-2030", "18:00 - 18:45", "Online service", "Laura", "Cancel reservation")
        assertEquals(shown, rows())
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_external_activity)
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals(false, swipe.isRefreshing)
        assertEquals(shown, rows())
    }

    @Test
    fun anOnlineActivityAboutToStartOpensItsLink() {
        // Moves the first booking to five minutes from now, truncated to whole seconds before
        // formatting as ISO text. The cancel button should become "Online access" and open the
        // meeting link with ACTION_VIEW.
        bookings.getJSONObject(0).put("date", Instant.now().plus(5, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.SECONDS).toString())
        open("Online spinning")
        assertEquals("Online access", rows().last())
        activity.findViewById<View>(R.id.btn_cancel_external_activity).performClick()
        val link = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://meet.zalnerix.example/spinning", link.dataString)
    }

    @Test
    fun cancellingAnActivityWarnsThenDropsExactlyItAndGoesBack() {
        open("Evening yoga")
        assertEquals("Warning\nYou will lose your place in this activity.", cancel())
        waitFor { activity.findViewById<View>(R.id.diary_list).isVisible && list() == listOf("Online spinning", "Physiotherapy") }
    }

    @Test
    fun aBookedServiceShowsAndCancels() {
        open("Physiotherapy")
        assertEquals(listOf("Physiotherapy", "09-05-2030", "09:30", "Room 2", "Marco", "Cancel reservation"), rows())
        assertEquals("Warning\nThe appointment will be cancelled and its time freed for others.", cancel())
        waitFor { list() == listOf("Online spinning", "Evening yoga") }
    }

    @Test
    fun aFailedCancelKeepsTheScreenAndAFailedListIsTold() {
        open("Online spinning")
        bookings.remove(0)
        cancel()
        var ticks = 0
        // Polls 21 times with nothing to wait for. This gives the failed request time to settle
        // before checking that the content layout is still shown and the list unchanged.
        waitFor { ++ticks > 20 }
        assertTrue(activity.findViewById<View>(R.id.layout_content).isShown)
        assertEquals(listOf("Evening yoga", "Physiotherapy"), List(bookings.length()) { bookings.getJSONObject(it).getString("name") })
        // With the server stopped, going back is expected to reload the list and report the
        // failure as a toast.
        backend.server.stop()
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { ShadowToast.getTextOfLatestToast() == "Server error, try again later" }
    }
}
